/*
 * Retry handler that records payCard_ab_retry and then requests the pay info again; the event is
 * the same one the pay and poll retry handlers send.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerRetryPayInfoListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerRetryPayInfoListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onClick(View view) {
        psngerManager.getBusinessManager().doOmegaEvent("payCard_ab_retry");
        psngerManager.getBusinessManager().doGetPayInfo();
    }
}
