/*
 * Next button of the new-phone page: it logs the click with the fragment's tag, asks the presenter
 * to submit the new phone, then tracks a confirm click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import com.didi.unifylogin.view.NewPhoneFragment;

public class NewPhoneNextClick implements View.OnClickListener {
    public final NewPhoneFragment fragment;

    public NewPhoneNextClick(final NewPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        LoginLogger.log(fragment.tag + " nextBtn click");
        fragment.presenter.submitNewPhone();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
