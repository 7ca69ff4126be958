/*
 * Reacts to pushed payment status for the manager's current order and then releases the push
 * manager.
 */
package app.pay.biz.callback;

import com.didi.universal.pay.biz.manager.UniversalPayBizManager;
import com.didi.universal.pay.biz.manager.UniversalPayPushManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;

import app.util5.StringUtils;

public class PayPushStatusListener implements UniversalPayPushManager.UpgradeCallback {

    public final UniversalPayBizManager manager;

    public PayPushStatusListener(UniversalPayBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPushStatus(String ticket, int status, String msg) {
        if (manager.mParams == null) {
            return;
        }
        // An empty oid accepts any ticket. Otherwise a push for another order, such as ticket B
        // while oid is A, is ignored, and the push manager is not released.
        if (!StringUtils.isEmpty(manager.mParams.oid) && !manager.mParams.oid.equals(ticket)) {
            return;
        }
        switch (status) {
            case 1:
                manager.getPayInfo();
                break;
            // This case releases and returns here, so release is not reached a second time.
            case 3:
                manager.payFail(IUniversalPayBizManager.Action.GET_PAY_INFO,
                        new com.didi.universal.pay.sdk.net.model.Error(0, msg));
                manager.mPushManager.release();
                return;
            case 2:
            case 4:
                // Statuses 2 and 4 report success only when isSyncByPool is false; any unlisted
                // status just releases.
                if (!manager.isSyncByPool) {
                    manager.isSyncByTcp = true;
                    manager.paySuccess();
                }
                break;
        }
        manager.mPushManager.release();
    }
}
