/*
 * Hides the capture, torch and volume controls while the recording countdown runs, and shows them
 * again if the countdown is cancelled.
 */
package app.safety.flow;

import android.animation.Animator;
import android.view.View;

public class RecordingAnimatorListener implements Animator.AnimatorListener {

    public final CountdownTask task;

    public RecordingAnimatorListener(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        DetectionPage.getCaptureIcon(task.page).setVisibility(View.VISIBLE);
        DetectionPage.getShannonTorchOff(task.page).setVisibility(View.VISIBLE);
        DetectionPage.getShannonVolumeOff(task.page).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DetectionPage.getCaptureIcon(task.page).setVisibility(View.INVISIBLE);
        DetectionPage.getShannonTorchOff(task.page).setVisibility(View.INVISIBLE);
        DetectionPage.getShannonVolumeOff(task.page).setVisibility(View.INVISIBLE);
    }

    /**
     * Nothing is restored when the countdown ends normally, so the controls stay hidden after it
     * finishes.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
