/*
 * Handles the back button of the email-register promo dialog: it makes the fragment's email input
 * unfocusable, dismisses the dialog and records the click with action back.
 */
package app.login.ui.handler;

import android.view.View;

import androidx.annotation.NonNull;

import app.login.state.EventTracker;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.view.InfoActionFragment;

public class InfoPromoBackListener implements FreeDialogParam.ButtonClickListener {
    public final InfoActionFragment fragment;

    public InfoPromoBackListener(InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull FreeDialog dialog, @NonNull View onlyOneButton) {
        // stop the input from taking focus
        fragment.emailInput.setFocusable(false);
        fragment.emailInput.setFocusableInTouchMode(false);

        dialog.dismiss();

        // The continue button sends this same event name; only the action value tells the two
        // buttons apart.
        new EventTracker("gp_emailRegisterPromo_dlg_ck").put("action", "back").send();
    }
}
