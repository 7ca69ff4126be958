package app.login.base.fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * The state of the sign-in flow in front.
 */
public final class LoginFragmentHelper {
    private LoginFragmentHelper() {
    }

    /** The current screen state of the flow in front; the argument is not used. */
    public static LoginState getState(Object unused) {
        return AbsLoginBaseActivity.getResumedState();
    }
}
