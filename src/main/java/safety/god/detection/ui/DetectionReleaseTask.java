/*
 * Marks detection as begun in the shared ConfigHolder, then starts the activity's next queued
 * presenter, so the config state is set before that presenter runs.
 */
package safety.god.detection.ui;

import com.didi.safety.god2020.ui.CardDetectionAct2;

import safety.god.config.ConfigHolder;

public class DetectionReleaseTask implements Runnable {
    public final CardDetectionAct2 activity;

    public DetectionReleaseTask(final CardDetectionAct2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigHolder.getInstance().beginDetection();
        CardDetectionAct2.getTaskQueue(activity).runNext();
    }
}
