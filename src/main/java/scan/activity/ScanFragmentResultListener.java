/*
 * Receives decoded scan results, pausing capture before passing each result to the fragment.
 * Result points are ignored.
 */
package scan.activity;

import app.sdk.scan.overlay.ResultListener;
import app.scan.overlay.ScanResult2;
import com.didi.zxing.scan.BaseQrCodeScanFragment;
import com.google.zxing.ResultPoint;

import java.util.List;

public class ScanFragmentResultListener implements ResultListener {
    public final BaseQrCodeScanFragment fragment;
    public ScanFragmentResultListener(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ScanResult2 result) {
        // Capture is paused before the fragment handles the result. A null manager skips the
        // pause, but the result is still delivered.
        if (this.fragment.captureManager != null) {
            this.fragment.captureManager.pause();
        }
        fragment.handleResult(result);
    }

    @Override
    public void onResultPoints(List<ResultPoint> resultPoints) {

    }
}
