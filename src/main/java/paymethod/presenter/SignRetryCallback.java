/*
 * Confirm action for the sign-failed dialog: calls the presenter's sign again with the card and
 * pay types of the failed request.
 */
package paymethod.presenter;

import base.dialog.ConfirmDialog;

public class SignRetryCallback implements ConfirmDialog.Listener {

    public final SignResultCallback signResultCallback;

    public SignRetryCallback(SignResultCallback signResultCallback) {
        this.signResultCallback = signResultCallback;
    }

    @Override
    public void onConfirm() {
        this.signResultCallback.presenter.sign(this.signResultCallback.cardType, this.signResultCallback.payType);
    }
}
