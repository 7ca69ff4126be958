/*
 * Sets canSwitch back on the home fragment when an animation ends or is cancelled. On a normal end
 * it also updates the switch views for the direction given by animateIn.
 */
package app.home.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garmetro.garvilix.home.HomeFragment;

public class HomeAnimationEndListener extends AnimatorListenerAdapter {

    public final HomeFragment fragment;
    public final boolean animateIn;

    public HomeAnimationEndListener(HomeFragment fragment, boolean animateIn) {
        super();
        this.fragment = fragment;
        this.animateIn = animateIn;
    }

    /**
     * A cancel only restores canSwitch, so the switch views are not updated when an animation is
     * cut short.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.canSwitch = true;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        fragment.canSwitch = true;
        fragment.updateSwitchViews(animateIn);
    }
}
