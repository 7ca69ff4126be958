/*
 * Animates the height of the card type section. collapse shrinks it from its current height to 0,
 * then at the end hides it and shows the target view. expand makes it visible, hides the icon view
 * and grows it from 0 to 44 dp. Each direction keeps its own animator, so a running one is not
 * restarted.
 */
package app.card.ui;

import android.animation.ValueAnimator;
import android.view.View;

import app.card.util.CardTextUtils;

public class CardSectionAnimator {
    public ValueAnimator collapseAnimator;
    public ValueAnimator expandAnimator;

    public void collapse(View section, View target) {
        // Skipped when the section is not on screen or a collapse is already running.
        if (section.isShown() && (this.collapseAnimator == null || !this.collapseAnimator.isStarted())) {
            this.collapseAnimator = ValueAnimator.ofInt(section.getHeight(), 0);
            this.collapseAnimator.addUpdateListener(new CollapseHeightUpdateListener(this, section));
            this.collapseAnimator.addListener(new SectionAnimatorEndListener(this, section, target));
            this.collapseAnimator.start();
        }
    }

    public void expand(View section, View iconView) {
        if (!section.isShown()) {
            if (this.expandAnimator == null || !this.expandAnimator.isStarted()) {
                section.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                // The new animator replaces the previous one, so the isStarted check above always
                // looks at the latest expand.
                this.expandAnimator = ValueAnimator.ofInt(0, CardTextUtils.dp2px(section.getContext(), 44.0f));
                this.expandAnimator.addUpdateListener(new ExpandHeightUpdateListener(this, section));
                this.expandAnimator.start();
            }
        }
    }
}
