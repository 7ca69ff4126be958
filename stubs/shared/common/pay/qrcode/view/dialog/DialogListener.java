package shared.common.pay.qrcode.view.dialog;

/**
 * Part of the wallet's payment-code module (outside code, written from its callers): the two
 * buttons of the payment code's alert dialog.
 */
public interface DialogListener {

    void onLeftClick();

    void onRightClick();
}
