/*
 * Prepay retry for loading the pay info: it logs the retry with the false flag, then fetches the
 * pay info again.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class PrepayRetryClickListener implements View.OnClickListener {
    public final UniversalPrePayManager manager;

    public PrepayRetryClickListener(UniversalPrePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.doOmegaEvent("payCard_ab_retry", false);
        manager.mBusinessManager.doGetPayInfo();
    }
}
