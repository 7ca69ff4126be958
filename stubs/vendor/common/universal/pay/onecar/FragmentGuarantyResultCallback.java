/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the result of the guaranty screen, started from a fragment, to
 * the caller's callback (CashierResultCallback).
 */
package vendor.common.universal.pay.onecar;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

public class FragmentGuarantyResultCallback extends CashierResultCallback {
    public FragmentGuarantyResultCallback(IUniversalPayPsngerManager.ResultCallBack callBack) {
        super(callBack);
    }
}
