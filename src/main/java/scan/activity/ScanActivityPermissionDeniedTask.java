/*
 * Shows the unauthorized-permission dialog on the activity reached through the permission check
 * task that created it.
 */
package scan.activity;

public class ScanActivityPermissionDeniedTask implements Runnable {
    public final ScanActivityPermissionCheckTask permissionTask;
    public ScanActivityPermissionDeniedTask(ScanActivityPermissionCheckTask permissionTask) {
        this.permissionTask = permissionTask;
    }

    @Override
    public void run() {
        this.permissionTask.activity.showUnauthedDialog();
    }
}
