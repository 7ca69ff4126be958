/*
 * Runs on the UI thread after the camera permission request is refused, and shows the rationale
 * for the permissions the result handler received.
 */
package scan.activity;

public class ScanActivityDeniedResultTask implements Runnable {
    public final ScanActivityPermissionResultHandler resultHandler;
    public ScanActivityDeniedResultTask(ScanActivityPermissionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        // Nothing is shown once the activity is finishing.
        if (this.resultHandler.activity.isFinishing()) {
            return;
        }

        this.resultHandler.activity.showPermissionRationale(this.resultHandler.permissions);

    }
}
