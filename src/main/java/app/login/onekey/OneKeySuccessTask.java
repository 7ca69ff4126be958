/*
 * Runs after a successful one-key request: hides the page's loading indicator, then switches the
 * page from its current state to the one-key screen.
 */
package app.login.onekey;

import com.didi.unifylogin.utils.LoginState;

import app.login.base.fragment.LoginScreenSwitcher;

public class OneKeySuccessTask implements Runnable {
    public final OneKeyCallback callback;

    public OneKeySuccessTask(OneKeyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.presenter.hideLoading();
        LoginScreenSwitcher.showFragment(this.callback.presenter.getLoginStateValue(), LoginState.STATE_ONE_KEY, this.callback.presenter);
    }
}
