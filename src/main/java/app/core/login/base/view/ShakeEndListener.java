package app.core.login.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

/**
 * After the terms row has shaken (sign-in tried without agreeing), shows the tip asking to agree.
 */
public class ShakeEndListener extends AnimatorListenerAdapter {
    public final AbsLoginHomeFragment<?> fragment;

    public ShakeEndListener(AbsLoginHomeFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.tipView != null && fragment.isAdded()) {
            fragment.tipView.show(fragment.getString(R.string.login_unify_str_agree));
            fragment.tipView.setVisibility(View.VISIBLE);
        }
    }
}
