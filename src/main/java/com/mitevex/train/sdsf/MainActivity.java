/*
 * Hosts the React Native component "sdsf" and answers IPayService by passing the order string and
 * this activity to PayToolImpl; the player screens extend this class, so they take payment calls
 * too.
 */
package com.mitevex.train.sdsf;

import com.facebook.react.ReactActivity;
import com.mitevex.train.sdsf.tools.IPayService;
import com.mitevex.train.sdsf.tools.PayToolImpl;

public class MainActivity extends ReactActivity implements IPayService {
    @Override
    protected String getMainComponentName() {
        return "sdsf";
    }

    @Override
    public void startAliPay(String orderInfo) {
        PayToolImpl.startAliPay(orderInfo, this);
    }

    @Override
    public void startWXPay(String orderInfo) {
        PayToolImpl.startWXPay(orderInfo, this);
    }
}
