/*
 * Starts a payment from an order string on behalf of an Activity. Alipay gets the string
 * unchanged, while WeChat Pay parses it as JSON into a WXPayBean and copies its merchant, prepay,
 * nonce, timestamp and signature values into a WXPayUtils builder. Both methods are static, so no
 * instance is needed.
 */
package com.mitevex.train.sdsf.tools;

import android.app.Activity;
import android.util.Log;

import com.mitevex.train.sdsf.alipayutils.MyALipayUtils;
import com.mitevex.train.sdsf.uitl.Logger;
import com.mitevex.train.sdsf.wxapi.WXPayBean;
import com.mitevex.train.sdsf.wxapi.WXPayUtils;
import com.google.gson.Gson;

public class PayToolImpl{
    public static void startAliPay(String orderInfo, Activity activity) {
        new MyALipayUtils
                .ALiPayBuilder()
                .build()
                .toALiPay(activity, orderInfo);
    }

    public static void startWXPay(String orderInfo, Activity activity) {
        try {
            Logger.e("开启微信支付@MainActivity");
            Gson gson = new Gson();
            // The JSON field names must match WXPayBean. If parsing yields null, the getters below
            // throw, and the catch handles that.
            WXPayBean wxPayBean = gson.fromJson(orderInfo, WXPayBean.class);
            Log.e("wxPayBean==", gson.toJson(wxPayBean));
            new WXPayUtils
                    .WXPayBuilder()
                    .setAppId("YOUR_WX_APP_ID")
                    .setPartnerId(wxPayBean.getMchId())
                    .setPrepayId(wxPayBean.getPrepayId())
                    .setNonceStr(wxPayBean.getNonceStr())
                    .setPackageValue("Sign=WXPay")
                    .setTimeStamp(wxPayBean.getTimeStamp())
                    .setSign(wxPayBean.getSign())
                    .build()
                    .toWXPayNotSign(activity, "YOUR_WX_APP_ID");
        } catch (Exception e) {
            // Errors are only logged, so the caller gets no sign that the payment never started.
            Logger.e("调用微信支付出错@MainActivity:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
