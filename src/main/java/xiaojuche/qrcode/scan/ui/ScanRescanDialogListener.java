/*
 * Dialog click listener that returns the scanner to capturing after a failed scan. It closes the
 * dialog, clears the last scanned URL and resumes the capture.
 */
package xiaojuche.qrcode.scan.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;

/** "Scan again" on the scan-failed dialog: closes the dialog and resumes the capture. */
public class ScanRescanDialogListener implements AlertDialogFragment.OnDialogClickListener {
    public final QrCodeScanActivity activity;

    public ScanRescanDialogListener(QrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        activity.dismissScanFailDialog();
        // The last scanned URL is cleared before capture resumes, so the next scan starts with
        // none recorded.
        activity.lastScannedUrl = null;
        // With no capture manager, only the dialog closes and the last URL is cleared.
        if (activity.captureManager != null) {
            activity.captureManager.resume();
        }
    }
}
