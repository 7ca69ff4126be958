/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the result of the prepay screen, started from an activity, to
 * the caller's callback (CashierResultCallback).
 */
package vendor.common.universal.pay.onecar;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

public class ActivityPrepayResultCallback extends CashierResultCallback {
    public ActivityPrepayResultCallback(IUniversalPayPsngerManager.ResultCallBack callBack) {
        super(callBack);
    }
}
