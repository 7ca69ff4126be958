/*
 * Resumes the fragment's capture manager when run. The fragment preview callback schedules it
 * after a camera error.
 */
package scan.activity;

public class ScanFragmentCaptureResumeTask implements Runnable {
    public final ScanFragmentPreviewCallback callback;
    public ScanFragmentCaptureResumeTask(ScanFragmentPreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Does nothing if no capture manager exists when the delayed task runs.
        if (this.callback.fragment.captureManager != null) {
            this.callback.fragment.captureManager.resume();
        }
    }
}
