/*
 * Holds the server's WeChat order fields, which Gson fills by name; there are only getters, so the
 * values are read exactly as sent.
 */
package com.mitevex.train.sdsf.wxapi;

/** A WeChat order as the server sends it (Gson). */
public class WXPayBean {
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
