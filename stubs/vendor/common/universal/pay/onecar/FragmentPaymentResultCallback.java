/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the result of the payment screen, started from a fragment, to
 * the caller's callback (CashierResultCallback).
 */
package vendor.common.universal.pay.onecar;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

public class FragmentPaymentResultCallback extends CashierResultCallback {
    public FragmentPaymentResultCallback(IUniversalPayPsngerManager.ResultCallBack callBack) {
        super(callBack);
    }
}
