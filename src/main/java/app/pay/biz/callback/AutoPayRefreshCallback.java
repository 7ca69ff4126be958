/*
 * After a signing step, asks the manager to refresh the order bill and auto-pay with the stored
 * orderId, but only when signing succeeded.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.sdk.util.UniversalSignUtil;

public class AutoPayRefreshCallback implements UniversalSignUtil.UpgradeCallback {

    public final UniversalPayBizManager manager;
    public final int orderId;

    public AutoPayRefreshCallback(UniversalPayBizManager manager, int orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public void onSignResult(boolean success, String message) {
        // A failed sign result and its message are ignored.
        if (success) {
            manager.refreshOrderBillAndAutoPay(orderId);
        }
    }
}
