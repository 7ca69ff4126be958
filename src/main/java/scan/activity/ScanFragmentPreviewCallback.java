/*
 * Relays camera preview state to the fragment. The viewfinder animation is switched on when the
 * preview starts and off when it stops, a camera error schedules a capture resume on the
 * fragment's UI handler, and sizing and close events are ignored.
 */
package scan.activity;

import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.scan.BaseQrCodeScanFragment;

public class ScanFragmentPreviewCallback implements CameraPreview.StateListener {
    public final BaseQrCodeScanFragment fragment;
    public ScanFragmentPreviewCallback(BaseQrCodeScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewSized() {

    }

    @Override
    public void cameraClosed() {

    }

    @Override
    public void previewStopped() {
        this.fragment.viewfinderView.setAnimeFlag(false);
    }

    @Override
    public void previewStarted() {
        // The fragment is notified of the start before the animation is switched on.
        this.fragment.onPreviewStarted();
        this.fragment.viewfinderView.setAnimeFlag(true);
    }

    @Override
    public void cameraError(Exception error) {
        // Retry resuming the capture two seconds after a camera error
        BaseQrCodeScanFragment.getUiHandler(this.fragment).postDelayed(new ScanFragmentCaptureResumeTask(this), 2000L);
        // The retry is posted before the trace is printed, so the printing does not delay it.
        error.printStackTrace();
    }
}
