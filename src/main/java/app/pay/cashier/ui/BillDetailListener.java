/*
 * Handles the bill-detail switch on the one-car pay view. While enabled, each toggle asks the
 * business manager for the bill detail, and BillViewListener writes the answer back to the
 * manager's bill view.
 */
package app.pay.cashier.ui;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

import payment.psnger.view.PaymentToggleListener;

public class BillDetailListener implements PaymentToggleListener {
    public final UniversalPayOneCarManager manager;
    /** Off while the pay info is asked for (the manager's startPay); a toggle then does nothing. */
    public boolean enabled = true;

    public BillDetailListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onToggle() {
        // Flips the flag, so two calls in a row restore the starting state.
        setEnabled(!enabled);
    }

    @Override
    public void onToggle(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onBillDetailToggle(boolean isChecked) {
        // While disabled, a toggle neither shows loading nor requests the detail.
        if (!enabled) {
            return;
        }
        // Loading shows only when the switch turns on. Turning it off still requests the detail,
        // and the answer updates the bill view either way.
        if (isChecked) {
            manager.mBillView.showBillLoading();
        }

        manager.getBusinessManager().getBillDetail(new BillViewListener(this));
    }

    @Override
    public void onBillDetailClick() {
        manager.getBusinessManager().doOmegaEvent("Paycard_bill_details_ck");
    }
}
