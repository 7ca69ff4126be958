package app.login.base.fragment;

import com.didi.unifylogin.utils.LoginState;

import app.login.action.LoginStateSwitch;
import login.view.contract.PageView;

/**
 * The screen switch under the name the one-key and code screens call.
 */
public final class LoginScreenSwitcher {
    private LoginScreenSwitcher() {
    }

    public static void showFragment(LoginState from, LoginState to, PageView view) {
        LoginStateSwitch.switchState(from, to, view);
    }

    public static void transform(LoginState from, LoginState to, PageView view) {
        LoginStateSwitch.switchState(from, to, view);
    }
}
