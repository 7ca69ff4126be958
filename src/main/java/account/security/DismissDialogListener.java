/*
 * Dialog button handler for the dialog built in PasswordLoginCallback. A click only closes that
 * dialog and leaves the login screen as it was.
 */
package account.security;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public class DismissDialogListener implements AlertDialogFragment.OnClickListener {

    public final PasswordLoginCallback presenter;

    public DismissDialogListener(PasswordLoginCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(AlertDialogFragment dialogFragment, View view) {
        dialogFragment.dismiss();
    }
}
