/*
 * Cancel handler in the not-me dialog on the multi-identity screen: it closes the dialog and
 * records the cancel click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.MultiIdentityFragment;

public class NotMeCancelClickListener implements View.OnClickListener {
    public final MultiIdentityFragment multiIdentityFragment;
    public final FreeDialog dialog;

    public NotMeCancelClickListener(MultiIdentityFragment multiIdentityFragment, FreeDialog dialog) {
        this.multiIdentityFragment = multiIdentityFragment;
        this.dialog = dialog;
    }

    // 不是本人操作，取消
    @Override
    public void onClick(View v) {
        // The dialog is closed first, then the event goes through the static EventTracker.track
        // helper.
        dialog.dismiss();
        EventTracker.track("pub_pas_login_authentication_notme_cancel_ck");
    }
}
