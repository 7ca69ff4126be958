/*
 * Retry button for when the one-car pay info failed to load: it logs the retry event and asks the
 * business manager to fetch the pay info again.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class RetryPayInfoClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;

    public RetryPayInfoClickListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
        manager.getBusinessManager().doGetPayInfo();
    }
}
