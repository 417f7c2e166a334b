/*
 * A builder fills one PayReq field by field, and build hands back the utils that owns it;
 * toWXPayNotSign then registers the app id and sends that request. Nothing here computes the sign,
 * so setSign must get the value the order already carries.
 */
package com.mitevex.train.sdsf.wxapi;

import android.app.Activity;
import android.widget.Toast;

import com.mitevex.train.sdsf.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Sends an already signed WeChat order to the WeChat app. */
public class WXPayUtils {
    private final PayReq req = new PayReq();

    public void toWXPayNotSign(Activity activity, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(appId);
        // A false return shows wx_not_sent; true only means the request was handed over, not that
        // the order was paid.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, R.string.wx_not_sent, Toast.LENGTH_SHORT).show();
        }
    }

    public static class WXPayBuilder {
        /**
         * Every setter writes into this one instance's request, and build returns that same
         * instance, so a setter called after build still changes it.
         */
        private final WXPayUtils utils = new WXPayUtils();

        public WXPayBuilder setAppId(String appId) {
            utils.req.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            utils.req.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            utils.req.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            utils.req.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            utils.req.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            utils.req.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            utils.req.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return utils;
        }
    }
}
