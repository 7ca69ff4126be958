package lib.common.login.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didi.unifylogin.view.InputPhoneFragment;

/**
 * After the phone field has shaken for an error, moves the focus back to it for the fix.
 */
public class InputPhoneShakeListener extends AnimatorListenerAdapter {
    public final InputPhoneFragment fragment;

    public InputPhoneShakeListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.phoneInput != null) {
            fragment.phoneInput.requestFocus();
        }
    }
}
