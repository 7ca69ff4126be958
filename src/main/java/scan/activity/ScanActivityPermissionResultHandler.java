/*
 * Handles the outcome of a camera permission request. A grant marks a resume as pending and
 * schedules a capture resume, and a refusal schedules the rationale; both run on the UI thread.
 */
package scan.activity;

import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityPermissionResultHandler implements Runnable {
    public final BaseQrCodeScanActivity activity;
    public final int[] grantResults;
    public final String[] permissions;

    public ScanActivityPermissionResultHandler(BaseQrCodeScanActivity activity, int[] grantResults, String[] permissions) {
        this.activity = activity;
        this.grantResults = grantResults;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        // Only the first entry is read, so grantResults must hold at least one result. The
        // permissions array only reaches the denied path.
        if (this.grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            BaseQrCodeScanActivity.setResumePending(activity, true);
            if (this.activity.captureManager != null) {
                this.activity.runOnUiThread(new ScanActivityGrantedResultTask(this));
            }
        } else {
            this.activity.runOnUiThread(new ScanActivityDeniedResultTask(this));
        }
    }
}
