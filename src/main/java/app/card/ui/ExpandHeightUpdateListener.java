/*
 * Writes each animated integer into the section's layout height during an expand. The params are
 * set back on the view so the section grows frame by frame.
 */
package app.card.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ExpandHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CardSectionAnimator owner;
    public final View view;

    public ExpandHeightUpdateListener(CardSectionAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = height;
        this.view.setLayoutParams(params);
    }
}
