/*
 * Next button of AuthFailureTask's other-way dialog. It sends a tracking event, reaches the
 * presenter through the failed token callback, and switches the page to phone input.
 */
package app.login.flow;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;

import app.login.state.EventTracker;

public class NextClickListener implements View.OnClickListener {
    public final AuthFailureTask task;

    public NextClickListener(AuthFailureTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        new EventTracker("pub_passport_app_login_other_next_ck").send();
        LoginFlowPresenter.ThirdTokenCallback token = task.callback;
        LoginPresenter presenter = token.presenter;
        presenter.changeState(LoginState.STATE_INPUT_PHONE);
    }
}
