/*
 * Swaps visibility when the collapse animation ends: the animated section becomes gone and the
 * other view becomes visible. The constructor takes owner, hidden view and shown view, matching
 * the section and target that collapse passes.
 */
package app.card.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SectionAnimatorEndListener extends AnimatorListenerAdapter {
    public final View hiddenView;
    public final View shownView;
    public final CardSectionAnimator owner;

    public SectionAnimatorEndListener(CardSectionAnimator owner, View hiddenView, View shownView) {
        this.owner = owner;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after cancel(), so the swap happens then too.
        this.hiddenView.setVisibility(View.GONE);
        this.shownView.setVisibility(View.VISIBLE);
    }
}
