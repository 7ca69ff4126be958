/*
 * Click handler that returns the one-car pay view to its content state, then records the cancel
 * event through the business manager.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class CancelOneCarClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;

    public CancelOneCarClickListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mView.showContent();
        manager.getBusinessManager().doOmegaEvent("payCard_ab_cancel");
    }
}
