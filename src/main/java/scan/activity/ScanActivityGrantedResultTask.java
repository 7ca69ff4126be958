/*
 * Runs on the UI thread once the camera permission is granted, and resumes capture unless the
 * activity is already finishing.
 */
package scan.activity;

public class ScanActivityGrantedResultTask implements Runnable {
    public final ScanActivityPermissionResultHandler resultHandler;
    public ScanActivityGrantedResultTask(ScanActivityPermissionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        if (this.resultHandler.activity.isFinishing()) {
            return;
        }

        // Checked again here because the task runs some time after it was posted.
        if (this.resultHandler.activity.captureManager != null) {
            this.resultHandler.activity.captureManager.resume();
        }

    }
}
