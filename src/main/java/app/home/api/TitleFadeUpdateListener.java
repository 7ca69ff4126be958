/*
 * Watches a title animation and, only when not reversed, hides every entry button and shows the
 * xjcf top view once the animated fraction passes 0.1. fadeTriggered limits this to once per
 * listener, so a reused listener never swaps again; in reverse it does nothing.
 */
package app.home.api;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.garmetro.garvilix.home.HomeFragment;

public class TitleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HomeFragment fragment;
    public final boolean reverse;
    public boolean fadeTriggered;

    public TitleFadeUpdateListener(HomeFragment fragment, boolean reverse) {
        this.fragment = fragment;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!reverse && !fadeTriggered &&
                animation.getAnimatedFraction() > 0.1) {
            this.fadeTriggered = true;
            for (ImageView view : fragment.buttonViews) {
                view.setVisibility(View.INVISIBLE);
            }
            fragment.xjcfTop.setVisibility(View.VISIBLE);
        }
    }
}
