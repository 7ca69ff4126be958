/*
 * Adapts the detection task manager's result callback to a GpsTimeoutTask.DetectionCallback. When
 * a detection task finishes, its delay, loss, jitter, TTL and status figures are copied into a
 * DetectionResult and passed on to the wrapped callback.
 */
package app.home.util2;

import com.didi.one.netdetect.DetectionTaskManager;

import app.hooks.GpsTimeoutTask;

import app.netdetect.result.PostElevatedTask;

public class DetectionResultCallback extends DetectionTaskManager.Callback<PostElevatedTask> {
    /**
     * The NetDetectService that started the detection.
     */
    public final SdkInitializer.NetDetectService owner;
    public final GpsTimeoutTask.DetectionCallback callback;

    public DetectionResultCallback(SdkInitializer.NetDetectService netDetectService, GpsTimeoutTask.DetectionCallback detectionCallback) {
        this.owner = netDetectService;
        this.callback = detectionCallback;
    }

    @Override
    public void onResult(PostElevatedTask task) {
        // Fields are copied one by one, so a new metric on the task stays out of the result unless
        // a line is added here.
        GpsTimeoutTask.DetectionResult result = new GpsTimeoutTask.DetectionResult();
        result.avgDelay = task.getAvgDelay();
        result.packetLoss = task.getPacketLoss();
        result.maxDelay = task.getMaxDelay();
        result.minDelay = task.getMinDelay();
        result.jitter = task.getJitter();
        result.ttl = task.getTtl();
        result.status = task.getStatus();
        this.callback.onResult(result);
    }
}
