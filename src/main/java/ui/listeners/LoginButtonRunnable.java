/*
 * Runnable wrapper around LoginCustomButton.refreshState, so a state refresh can be queued and run
 * later.
 */
package ui.listeners;

import com.didi.unifylogin.utils.customview.LoginCustomButton;

public class LoginButtonRunnable implements Runnable {
    public final LoginCustomButton loginButton;

    public LoginButtonRunnable(LoginCustomButton loginButton) {
        this.loginButton = loginButton;
    }

    @Override
    public void run() {
        loginButton.refreshState();
    }
}
