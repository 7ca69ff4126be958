/*
 * Handles the continue button of the email-register promo dialog: it dismisses the dialog, moves
 * the fragment's presenter forward and records the click with action continue.
 */
package app.login.ui.handler;

import android.view.View;

import androidx.annotation.NonNull;

import account.security.SetEmailPresenter;
import app.login.state.EventTracker;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.view.InfoActionFragment;

public class InfoPromoContinueListener implements FreeDialogParam.ButtonClickListener {
    public final InfoActionFragment fragment;

    public InfoPromoContinueListener(InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull FreeDialog dialog, @NonNull View onlyOneButton) {
        dialog.dismiss();
        // The cast throws ClassCastException unless the fragment's presenter is a
        // SetEmailPresenter, and then neither advance nor the event runs.
        SetEmailPresenter presenter = (SetEmailPresenter) InfoActionFragment.getPresenter(fragment);
        presenter.advance();
        new EventTracker("gp_emailRegisterPromo_dlg_ck").put("action", "continue").send();
    }
}
