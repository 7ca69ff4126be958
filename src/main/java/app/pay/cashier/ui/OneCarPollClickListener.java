/*
 * Retry button of the one-car error dialog: it polls the pay status again as an error-dialog
 * click, then logs the retry event.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class OneCarPollClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;

    public OneCarPollClickListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }


    @Override
    public void onClick(View view) {
        manager.getBusinessManager().doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
        manager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
    }
}
