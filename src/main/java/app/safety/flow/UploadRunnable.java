/*
 * Runnable that calls CardDetectTask.doUpload for the photo and video it holds, so the upload can
 * be passed to any thread or handler that takes a Runnable.
 */
package app.safety.flow;

import app.detection.ui.CaptureSession;

public class UploadRunnable implements Runnable {
    public final CardDetectTask flow;
    public final CaptureSession.DetectImageInfo photo;
    public final CaptureSession.DetectVideoInfo videoInfo;

    public UploadRunnable(CardDetectTask flow, CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo) {
        this.flow = flow;
        this.photo = photo;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        CardDetectTask.doUpload(flow, photo, videoInfo);
    }
}
