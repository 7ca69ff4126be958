/*
 * Runnable that hides the password fragment's error text, reaching the fragment through the
 * animator listener it was built with.
 */
package app.login.ui.handler;

import android.view.View;

public class HideErrorTextRunnable implements Runnable {
    public final PwdErrorAnimatorListener animationListener;

    public HideErrorTextRunnable(PwdErrorAnimatorListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.loginPasswordFragment.passwordErrorText.setVisibility(View.GONE);
    }
}
