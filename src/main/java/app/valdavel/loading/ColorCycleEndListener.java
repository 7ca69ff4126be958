/*
 * Runs when the retract phase finishes on its own: it switches the arc back to growing, moves to
 * the next colour and restarts the sweep animator, which closes the spinner's grow/shrink loop.
 */
package app.valdavel.loading;

import android.animation.Animator;

public class ColorCycleEndListener extends CancelAwareAnimatorListener {

    public final LoadingSpinner spinner;

    public ColorCycleEndListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onEnd(Animator animation) {
        if (isActive()) {
            spinner.triggerExpand();
            // Wraps around the palette, e.g. with three colours index 2 goes to 0.
            int index = (spinner.getColorIndex() + 1) % spinner.getColors().length;
            spinner.setColorIndex(index);
            spinner.setCurrentColor(spinner.getColors()[spinner.getColorIndex()]);
            // The paint gets the new colour at once, so the next sweep starts in it.
            spinner.getDrawable().getPaint().setColor(spinner.getCurrentColor());
            spinner.getSweepAnimator().start();
        }
    }
}
