/*
 * Runnable that calls startDetection on the shared ConfigHolder and then startNext on the
 * activity's TaskChain, which starts the head queued task, or does nothing if the queue is empty.
 */
package app.detection.ui;

import com.didi.safety.god.ui.CardDetectionActivity;

import app.safety.capture.core.config.ConfigHolder;

public class DetectionStartRunnable implements Runnable {

    public final CardDetectionActivity activity;

    public DetectionStartRunnable(CardDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigHolder.getInstance().startDetection();
        CardDetectionActivity.getTaskChain(activity).startNext();
    }
}
