/*
 * Shows the recording banner and counter, then animates the counter from the page's configured
 * seconds down to zero over that many seconds. Update and lifecycle listeners change the text and
 * hide the controls. DetectionPage posts this 800 ms after recognition starts.
 */
package app.safety.flow;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CountdownTask implements Runnable {
    public final DetectionPage page;

    public CountdownTask(DetectionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        DetectionPage.getRecordingNotification(page).setVisibility(View.VISIBLE);
        DetectionPage.getRecordingCounter(page).setVisibility(View.VISIBLE);

        // Converts seconds to milliseconds: a countdown of 5 gives a 5000 ms animation whose value
        // steps 5, 4, ... 0 at one per second.
        long duration = DetectionPage.getCountdownSeconds(page) * 1000;
        ValueAnimator counterAnimator = ValueAnimator.ofInt(DetectionPage.getCountdownSeconds(page), 0);
        counterAnimator.setDuration(duration);
        counterAnimator.addUpdateListener(new CounterUpdateListener(this));
        counterAnimator.addListener(new RecordingAnimatorListener(this));

        // Starts only when no countdown set exists. resetCountdown cancels the set and nulls it,
        // so a later run can build a new one.
        if (DetectionPage.getCountdownAnimator(page) == null) {
            DetectionPage.setCountdownAnimator(page, new AnimatorSet());
            DetectionPage.getCountdownAnimator(page).setInterpolator(new LinearInterpolator());
            DetectionPage.getCountdownAnimator(page).playTogether(counterAnimator);
            DetectionPage.getCountdownAnimator(page).start();
        }
    }
}
