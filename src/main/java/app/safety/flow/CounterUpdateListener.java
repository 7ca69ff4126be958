/*
 * Copies each integer produced by the countdown animator into the page's counter text view.
 */
package app.safety.flow;

import android.animation.ValueAnimator;
import android.text.TextUtils;

public class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountdownTask task;

    public CounterUpdateListener(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String text = String.valueOf(animation.getAnimatedValue());
        // The animator fires many frames for each integer value, so the text is set only when the
        // shown number actually changes.
        if (!TextUtils.equals(text, DetectionPage.getRecordingCounter(task.page).getText())) {
            DetectionPage.getRecordingCounter(task.page).setText(text);
        }
    }
}
