/*
 * Prepay retry for the status poll: it polls again as an error-dialog click, then logs the retry
 * with the true flag.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class PollRetryClickListener implements View.OnClickListener {
    public final UniversalPrePayManager manager;

    public PollRetryClickListener(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
        manager.doOmegaEvent("payCard_ab_retry", true);
    }
}
