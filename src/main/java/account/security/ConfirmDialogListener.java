/*
 * Confirm-button handler for an alert dialog tied to a PasswordLoginCallback. It closes the
 * dialog, sets the code-login scene on the owner's presenter, then switches that presenter to the
 * code state.
 */
package account.security;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public class ConfirmDialogListener implements AlertDialogFragment.OnClickListener {

    public final PasswordLoginCallback owner;

    public ConfirmDialogListener(PasswordLoginCallback owner) {
        this.owner = owner;
    }

    @Override public void onClick(AlertDialogFragment alertDialog, View view) {
        alertDialog.dismiss();
        owner.presenter.sendScene(LoginScene.SCENE_CODE_LOGIN);
        owner.presenter.changeState(LoginState.STATE_CODE);
    }
}
