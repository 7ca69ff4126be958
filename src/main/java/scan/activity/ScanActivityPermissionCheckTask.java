/*
 * Checks whether the camera permission is held, then hands the outcome to the UI thread. A missing
 * permission leads to the unauthorized dialog, and a granted one leads to a capture resume.
 */
package scan.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityPermissionCheckTask implements Runnable {
    public final BaseQrCodeScanActivity activity;

    public ScanActivityPermissionCheckTask(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int permValue = ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.CAMERA);
        BaseQrCodeScanActivity.getLogger(this.activity).info("permission value：" + permValue);
        // Any value other than PERMISSION_GRANTED takes the dialog path, for example
        // PERMISSION_DENIED (-1).
        if (permValue != PackageManager.PERMISSION_GRANTED) {
            this.activity.runOnUiThread(new ScanActivityPermissionDeniedTask(this));
        } else {
            // The resume-pending flag is set even when no capture manager exists yet, in which
            // case no resume task is posted.
            BaseQrCodeScanActivity.setResumePending(this.activity, true);
            if (this.activity.captureManager != null) {
                this.activity.runOnUiThread(new ScanActivityPermissionGrantedTask(this));
            }
        }
    }
}
