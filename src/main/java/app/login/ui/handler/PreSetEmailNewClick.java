/*
 * Click listener that moves the pre-set-email page's presenter to LoginState.STATE_NEW_EMAIL, with
 * no logging or tracking on the way.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.PreSetEmailFragment;

public class PreSetEmailNewClick implements View.OnClickListener {
    public final PreSetEmailFragment fragment;

    public PreSetEmailNewClick(final PreSetEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.presenter.changeState(LoginState.STATE_NEW_EMAIL);
    }
}
