/*
 * Resumes capture on the UI thread for the activity reached through its permission check task. It
 * checks again that the capture manager still exists.
 */
package scan.activity;

public class ScanActivityPermissionGrantedTask implements Runnable {
    public final ScanActivityPermissionCheckTask permissionTask;
    public ScanActivityPermissionGrantedTask(ScanActivityPermissionCheckTask permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override
    public void run() {
        if (this.permissionTask.activity.captureManager != null) {
            this.permissionTask.activity.captureManager.resume();
        }

    }
}
