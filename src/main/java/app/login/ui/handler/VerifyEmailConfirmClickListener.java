/*
 * Confirm handler on the email verification screen that asks the presenter to submit the email; it
 * adds no input check of its own.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.VerifyEmailView;
import app.login.state.EventTracker;

import com.didi.unifylogin.view.VerifyEmailFragment;

public class VerifyEmailConfirmClickListener implements View.OnClickListener {
    /**
     * Fragment whose presenter is cast to VerifyEmailView at click time.
     */
    public final VerifyEmailFragment verifyEmailFragment;

    public VerifyEmailConfirmClickListener(VerifyEmailFragment verifyEmailFragment) {
        this.verifyEmailFragment = verifyEmailFragment;
    }

    @Override
    public void onClick(View view) {
        ((VerifyEmailView) VerifyEmailFragment.getPresenter(verifyEmailFragment)).submitEmail();
        // Tracked under the shared confirm event name after submitEmail is called on the presenter.
        new EventTracker("pub_login_confirm_ck").send();
    }
}
