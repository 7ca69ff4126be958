/*
 * Handles the not-got-code button on the pre-retrieve page: it logs the click with the fragment's
 * tag, moves the presenter to LoginState.STATE_CONFIRM_PHONE, and then sends its tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.PreRetrieveFragment;

public class PreRetrieveNoCodeClick implements View.OnClickListener {
    public final PreRetrieveFragment fragment;

    public PreRetrieveNoCodeClick(final PreRetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        LoginLogger.log(fragment.tag + " notGetCodeBtn click");
        fragment.presenter.changeState(LoginState.STATE_CONFIRM_PHONE);
        new EventTracker("tone_p_x_byid_ck").send();
    }
}
