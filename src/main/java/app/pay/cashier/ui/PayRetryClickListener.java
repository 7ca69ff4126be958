/*
 * Prepay form of the pay retry: it logs the retry with the false flag, then calls doPay on the
 * prepay manager's business manager as an error-dialog click.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class PayRetryClickListener implements View.OnClickListener {
    public final UniversalPrePayManager manager;

    public PayRetryClickListener(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.doOmegaEvent("payCard_ab_retry", false);
        manager.mBusinessManager.doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
    }
}
