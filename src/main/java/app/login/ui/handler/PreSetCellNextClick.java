/*
 * Next button before setting a cell: it logs the click under the fragment's tag, moves the
 * presenter to LoginState.STATE_NEW_PHONE, and then tracks a confirm click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.PreSetCellFragment;

public class PreSetCellNextClick implements View.OnClickListener {

    public final PreSetCellFragment fragment;

    public PreSetCellNextClick(final PreSetCellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginLogger.log(fragment.tag + " nextBtn click");
        fragment.presenter.changeState(LoginState.STATE_NEW_PHONE);
        new EventTracker("pub_login_confirm_ck").send();
    }
}
