/*
 * Receives decoded scan results, pausing capture before passing each result to the activity.
 * Result points are ignored.
 */
package scan.activity;

import app.sdk.scan.overlay.ResultListener;
import app.scan.overlay.ScanResult2;
import com.didi.zxing.scan.BaseQrCodeScanActivity;
import com.google.zxing.ResultPoint;

import java.util.List;

public class ScanActivityResultListener implements ResultListener {
    public final BaseQrCodeScanActivity activity;
    public ScanActivityResultListener(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ScanResult2 result) {
        // Capture is paused before the activity handles the result. A null manager skips the
        // pause, but the result is still delivered.
        if (this.activity.captureManager != null) {
            this.activity.captureManager.pause();
        }
        activity.handleResult(result);
    }

    @Override
    public void onResultPoints(List<ResultPoint> resultPoints) {

    }
}
