/* Stand-in for the pay SDK's pay screen contract (outside code by this product's maker): a screen
 * hears when a third-party payment starts and how it ended. */
package com.didi.pay.inter;

public interface IPayInter {

    enum PAYMETHOD {
        WX, ALI
    }

    enum PAYRESULT {
        SUCCESS, FAIL, CANCEL
    }

    void onPayStart(PAYMETHOD method);

    void onPayResult(PAYMETHOD method, PAYRESULT result);
}
