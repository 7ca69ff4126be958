package shared.common.pay.qrcode.view.dialog;

/**
 * Part of the wallet's payment-code module (outside code, written from its callers): the one
 * button of a single-button alert dialog; whichever button the dialog shows is that button.
 */
public interface SingleButtonListener extends DialogListener {

    void onClick();

    @Override
    default void onLeftClick() {
        onClick();
    }

    @Override
    default void onRightClick() {
        onClick();
    }
}
