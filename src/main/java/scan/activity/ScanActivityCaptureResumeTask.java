/*
 * Resumes the activity's capture manager when run. The preview callback schedules it after a
 * camera error.
 */
package scan.activity;

public class ScanActivityCaptureResumeTask implements Runnable {
    public final ScanActivityPreviewCallback callback;
    public ScanActivityCaptureResumeTask(ScanActivityPreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Does nothing if no capture manager exists when the delayed task runs.
        if (this.callback.activity.captureManager != null) {
            this.callback.activity.captureManager.resume();
        }
    }
}
