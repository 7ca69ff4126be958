package payment.psnger.view;

/**
 * The bill part's callbacks: toggling switched over or set, its detail opened or closed, its detail
 * link clicked; toggling can be switched off.
 */
public interface PaymentToggleListener {
    void onToggle();

    void onToggle(boolean enabled);

    void onBillDetailClick();

    void onBillDetailToggle(boolean isChecked);

    void setEnabled(boolean enabled);
}
