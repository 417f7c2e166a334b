/*
 * The order string goes to Alipay's PayTask on a new thread, and the result map becomes one of
 * three string resources shown back on the UI thread; the builder only makes a fresh instance that
 * holds no state.
 */
package com.mitevex.train.sdsf.alipayutils;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.sdsf.R;

import java.util.Map;

/** Pays an Alipay order off the main thread and tells the user the result. */
public class MyALipayUtils {
    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the Alipay screen returns, which is why it runs on this thread
            // and not the caller's; true asks it to show its loading view.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            // "9000" shows pay_success, "6001" pay_cancel, and any other status, a missing one
            // included, pay_fail.
            int message = "9000".equals(status) ? R.string.pay_success
                    : "6001".equals(status) ? R.string.pay_cancel : R.string.pay_fail;
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
