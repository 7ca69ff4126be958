package payment.psnger.view;

/**
 * The bill part's callbacks: its detail opened or closed, its detail link clicked; toggling can be
 * switched off.
 */
public interface PaymentToggleListener {
    void onBillDetailClick();

    void onBillDetailToggle(boolean isChecked);

    void setEnabled(boolean enabled);
}
