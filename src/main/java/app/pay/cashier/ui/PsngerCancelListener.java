/*
 * Cancel-button handler: it returns the passenger view to its content and passes payCard_ab_cancel
 * to doOmegaEvent, making no other business call.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerCancelListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerCancelListener(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void onClick(View view) {
        psngerManager.mView.showContent();
        psngerManager.getBusinessManager().doOmegaEvent("payCard_ab_cancel");
    }
}
