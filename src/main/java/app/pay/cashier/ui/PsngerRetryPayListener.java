/*
 * Retry handler that records payCard_ab_retry and then starts the payment again with the
 * error-dialog click action, unlike PsngerPollRetryListener, which only polls.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerRetryPayListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerRetryPayListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onClick(View view) {
        psngerManager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
        psngerManager.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
    }
}
