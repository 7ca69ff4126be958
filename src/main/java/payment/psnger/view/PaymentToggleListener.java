package payment.psnger.view;

/**
 * Toggle callback, in two forms: with an enabled flag and without one.
 */
public interface PaymentToggleListener {
    void onToggle();

    void onToggle(boolean enabled);
}
