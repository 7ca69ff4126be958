/*
 * Verify button on the pre-set-email page: it asks the presenter to send the activation email,
 * then tracks the verify click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.PreSetEmailFragment;

public class PreSetEmailVerifyClick implements View.OnClickListener {
    public final PreSetEmailFragment fragment;

    public PreSetEmailVerifyClick(final PreSetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.presenter.sendActivateEmail();
        new EventTracker("tone_p_x_email_verify_ck").send();
    }
}
