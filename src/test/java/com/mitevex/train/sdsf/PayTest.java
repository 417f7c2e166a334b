/*
 * Tests MainActivity's payment entry points through its IPayService side. An Alipay order goes
 * through the PayTask stub, and its outcome shows as a toast. A WeChat order is checked for the
 * toast shown when it can't be sent, and for staying silent when the order is empty or is not
 * JSON.
 */
package com.mitevex.train.sdsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.sdsf.tools.IPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final IPayService pay = activity;

    /**
     * The toast comes some time after the call, so this polls up to 200 times at 10 ms, about 2 s
     * in all. It idles the main looper each time and returns null if no toast ever shows.
     */
    private String toastAfterAliPay() throws InterruptedException {
        pay.startAliPay("app_id=2021&biz_content={}&sign=x");
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anAliPayOrderEndsUnpaid() throws Exception {
        assertEquals(activity.getString(R.string.pay_fail), toastAfterAliPay());
    }

    @Test
    public void anAliPayOrderThatPaysSaysSo() throws Exception {
        // The stub's status is static, so it lasts beyond this test; the finally block restores
        // 4000, the stub's unpaid default, for the tests that follow.
        PayTask.answerForTest("9000");
        try {
            assertEquals(activity.getString(R.string.pay_success), toastAfterAliPay());
        } finally {
            PayTask.answerForTest("4000");
        }
    }

    @Test
    public void aWeChatOrderGoesToTheSdkAndTellsWhenItCanNotBeSent() {
        pay.startWXPay("{\"mchId\":\"1900000109\",\"prepayId\":\"wx201410272009395522657a690389285100\","
                + "\"nonceStr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timeStamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}");
        // The looper is not idled first, so this expects the toast to be shown within startWXPay
        // itself.
        assertEquals(activity.getString(R.string.wx_not_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrBadWeChatOrderIsOnlyLogged() {
        pay.startWXPay("");
        pay.startWXPay("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
