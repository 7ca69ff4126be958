/*
 * Click listener for the pre-set-email confirm button that only sends a tracking event; it neither
 * calls the presenter nor reads its fragment.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.PreSetEmailFragment;

public class PreSetEmailConfirmClick implements View.OnClickListener {
    public final PreSetEmailFragment fragment;

    public PreSetEmailConfirmClick(final PreSetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        new EventTracker("tone_p_x_email_verifyconfirm_ck").send();
    }
}
