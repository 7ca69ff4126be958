/*
 * Handles the next button on the confirm-phone page. It logs the click, hides the keyboard, and
 * asks the presenter, cast to IdentityRequestView, to request identity. Finally it tracks the
 * confirm click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.IdentityRequestView;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import com.didi.unifylogin.view.ConfirmPhoneFragment;

public class ConfirmPhoneNextClick implements View.OnClickListener {
    public final ConfirmPhoneFragment fragment;

    public ConfirmPhoneNextClick(final ConfirmPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginLogger.log(ConfirmPhoneFragment.getLogTag(fragment) + " nextBtn click");
        fragment.hideKeyboard();
        // The typed phone is copied into the messenger only when isPhoneEmpty is true; otherwise
        // the messenger's existing cell is kept.
        if (ConfirmPhoneFragment.isPhoneEmpty(fragment)) {
            ConfirmPhoneFragment.getMessenger(fragment).setCell(fragment.getPhone());
        }
        ((IdentityRequestView) ConfirmPhoneFragment.getPresenter(fragment)).requestIdentity();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
