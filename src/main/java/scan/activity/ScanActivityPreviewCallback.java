/*
 * Relays camera preview state to the activity. The viewfinder animation is switched on when the
 * preview starts and off when it stops, a camera error schedules a capture resume on the UI
 * handler, and sizing and close events are ignored.
 */
package scan.activity;

import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.scan.BaseQrCodeScanActivity;

public class ScanActivityPreviewCallback implements CameraPreview.StateListener {
    public final BaseQrCodeScanActivity activity;
    public ScanActivityPreviewCallback(BaseQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void previewSized() {

    }

    @Override
    public void cameraClosed() {

    }

    @Override
    public void previewStopped() {
        this.activity.viewfinderView.setAnimeFlag(false);
    }

    @Override
    public void previewStarted() {
        // The activity is notified of the start before the animation is switched on.
        this.activity.onPreviewStarted();
        this.activity.viewfinderView.setAnimeFlag(true);
    }

    @Override
    public void cameraError(Exception error) {
        // Retry resuming the capture two seconds after a camera error
        BaseQrCodeScanActivity.getUiHandler(this.activity).postDelayed(new ScanActivityCaptureResumeTask(this), 2000L);
        // The retry is posted before the trace is printed, so the printing does not delay it.
        error.printStackTrace();
    }
}
