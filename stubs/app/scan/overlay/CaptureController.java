// Stand-in for the scanner library's capture manager: opens the camera of the barcode view and
// decodes its preview frames (zxing core, served) until a code is read; a frame without a code is
// reported as no result points and decoding goes on with the next frame.
package app.scan.overlay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.zxing.barcodescanner.CameraPreview;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Collections;

import app.sdk.scan.overlay.ResultListener;

public class CaptureController {
    /** Time between two decoded preview frames. */
    public static final long FRAME_INTERVAL_MS = 500;

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable decodeTask = this::decodeFrame;
    private ResultListener resultListener;
    private boolean decoding;

    public CaptureController(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setPreviewCallback(CameraPreview.StateListener previewCallback) {
        barcodeView.setStateListener(previewCallback);
    }

    public void resume() {
        barcodeView.resume();
        if (barcodeView.isPreviewActive() && !decoding) {
            decoding = true;
            handler.post(decodeTask);
        }
    }

    public void pause() {
        decoding = false;
        handler.removeCallbacks(decodeTask);
        barcodeView.pause();
    }

    public void destroy() {
        pause();
        resultListener = null;
    }

    private void decodeFrame() {
        if (!decoding || activity.isFinishing()) {
            return;
        }
        Result result = barcodeView.decodeFrame();
        if (result != null) {
            decoding = false;
            if (resultListener != null) {
                resultListener.onResult(new ScanResult2(result));
            }
            return;
        }
        if (resultListener != null) {
            resultListener.onResultPoints(Collections.<ResultPoint>emptyList());
        }
        handler.postDelayed(decodeTask, FRAME_INTERVAL_MS);
    }
}
