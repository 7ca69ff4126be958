/*
 * Retry button of the one-car pay error dialog: the retry event is logged first, then the pay
 * starts again as an error-dialog click.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class PayErrorRetryClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;

    public PayErrorRetryClickListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
        manager.getBusinessManager().doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
    }
}
