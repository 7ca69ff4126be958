package app.login.action;

import android.os.Handler;
import android.os.Looper;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import login.view.contract.PageView;

/**
 * Moves a flow from the screen of one state to the screen of another, on the main thread, through
 * the screen's activity.
 */
public final class LoginStateSwitch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LoginStateSwitch() {
    }

    public static void switchState(LoginState from, LoginState to, PageView view) {
        if (view == null) {
            return;
        }
        Runnable move = () -> {
            AbsLoginBaseActivity activity = view.getBaseActivity();
            if (activity != null) {
                activity.transform(from, to, view.getFragmentMessenger());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            move.run();
        } else {
            MAIN.post(move);
        }
    }
}
