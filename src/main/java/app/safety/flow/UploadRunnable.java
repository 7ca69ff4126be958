package app.safety.flow;

import app.detection.ui.CaptureSession;

public class UploadRunnable implements Runnable {
    public final CardDetectTask flow;
    public final CaptureSession.DetectImageInfo apiCallback;
    public final CaptureSession.DetectVideoInfo uploadRequest;

    public UploadRunnable(CardDetectTask flow, CaptureSession.DetectImageInfo apiCallback, CaptureSession.DetectVideoInfo uploadRequest) {
        this.flow = flow;
        this.apiCallback = apiCallback;
        this.uploadRequest = uploadRequest;
    }

    @Override
    public void run() {
        CardDetectTask.doUpload(flow, apiCallback, uploadRequest);
    }
}
