/*
 * Retry-button handler that polls the pay state again, tagging the poll with the error-dialog
 * click action, and then records payCard_ab_retry.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerPollRetryListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerPollRetryListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onClick(View view) {
        // Unlike PsngerRetryPayListener, this repeats only the poll and not the payment itself.
        psngerManager.getBusinessManager().doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
        psngerManager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
    }
}
