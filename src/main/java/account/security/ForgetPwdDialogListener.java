/*
 * Dialog button handler that closes the dialog and then starts the forgotten-password flow on the
 * PasswordLoginPresenter reached through the given PasswordLoginCallback.
 */
package account.security;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public class ForgetPwdDialogListener implements AlertDialogFragment.OnClickListener {

    public final PasswordLoginCallback presenter;

    public ForgetPwdDialogListener(PasswordLoginCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
        // presenter.presenter is the PasswordLoginPresenter held by the callback, not a second
        // callback.
        presenter.presenter.onForgetPassword();
    }
}
