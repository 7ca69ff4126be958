/*
 * Forget-cell button on the pre-retrieve page: it logs the click with the fragment's tag, moves
 * the presenter to LoginState.STATE_FORGET_CELL, then sends its own tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.PreRetrieveFragment;

public class PreRetrieveForgetCellClick implements View.OnClickListener {
    public final PreRetrieveFragment fragment;

    public PreRetrieveForgetCellClick(final PreRetrieveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        LoginLogger.log(fragment.tag + " forgetCellBtn click");
        fragment.presenter.changeState(LoginState.STATE_FORGET_CELL);
        new EventTracker("tone_p_x_phoe_forget_ck").send();
    }
}
