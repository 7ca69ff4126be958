package app.login.base.fragment;

import com.didi.unifylogin.utils.LoginState;

import app.login.action.LoginStateThreadPool;
import login.view.contract.PageView;

public final class PostElevatedTask {
    private PostElevatedTask() {
    }

    public static void showFragment(LoginState from, LoginState to, PageView view) {
        LoginStateThreadPool.switchState(from, to, view);
    }

    public static void transform(LoginState from, LoginState to, PageView view) {
        LoginStateThreadPool.switchState(from, to, view);
    }
}
