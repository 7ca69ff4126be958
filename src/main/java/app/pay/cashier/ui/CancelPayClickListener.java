/*
 * Prepay form of the cancel click: it shows the view's content, then records the cancel event
 * through the prepay manager with its second flag set to true.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class CancelPayClickListener implements View.OnClickListener {
    public final UniversalPrePayManager manager;

    public CancelPayClickListener(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.mView.showContent();
        manager.doOmegaEvent("payCard_ab_cancel", true);
    }
}
