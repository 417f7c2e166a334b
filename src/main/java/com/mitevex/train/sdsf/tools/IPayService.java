/*
 * Declares two payment entry points, Alipay and WeChat Pay, each taking an order string.
 */
package com.mitevex.train.sdsf.tools;

public interface IPayService {
    void startAliPay(String orderInfo);

    void startWXPay(String orderInfo);
}
