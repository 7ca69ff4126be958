/*
 * Listener for an animation on the password screen: when it ends, the password field is cleared,
 * its background restored, and the error text hidden two seconds later. The other callbacks do
 * nothing.
 */
package app.login.ui.handler;

import android.animation.Animator;

import app.util.MainThreadPoster;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.LoginPasswordFragment;

public class PwdErrorAnimatorListener implements Animator.AnimatorListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public PwdErrorAnimatorListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared with an empty string, so the typed password is gone once the animation finishes.
        loginPasswordFragment.setPassword("");
        loginPasswordFragment.passwordEditLinear.setBackgroundResource(R.drawable.login_unify_edit_phone_layout_bg);
        // The delay is 2000 ms; the runnable reaches the fragment through this listener's field.
        MainThreadPoster.postDelayed(new HideErrorTextRunnable(this), 2000L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
