/*
 * When signing succeeds, asks the manager to refresh the order bill and auto-pay, passing the
 * fixed value 152 rather than a stored one; failures are ignored.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.sdk.util.UniversalSignUtil;

public class RefreshBill152SignCallback implements UniversalSignUtil.UpgradeCallback {

    public final UniversalPayBizManager manager;

    public RefreshBill152SignCallback(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSignResult(boolean success, String message) {
        if (success) {
            manager.refreshOrderBillAndAutoPay(152);
        }
    }
}
