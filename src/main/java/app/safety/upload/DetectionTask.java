/*
 * Wraps a call to CardCaptureController.showDetectionResult in a Runnable. It holds the
 * controller, the three detected images, the video info and the detection result until run() is
 * invoked, so the display can be queued on whatever executes the Runnable instead of running at
 * construction.
 */
package app.safety.upload;

import com.didi.safety.god.ui.ImageDetector;

import app.detection.ui.CaptureSession;

public class DetectionTask implements Runnable {
    public final CaptureSession.DetectImageInfo imageOne;
    public final CaptureSession.DetectImageInfo imageThree;
    public final CaptureSession.DetectImageInfo imageTwo;
    public final CaptureSession.DetectVideoInfo payload;
    public final ImageDetector.DetectionResult result;
    public final CardCaptureController host;

    public DetectionTask(CardCaptureController host, CaptureSession.DetectImageInfo imageOne, CaptureSession.DetectImageInfo imageTwo, CaptureSession.DetectImageInfo imageThree, CaptureSession.DetectVideoInfo payload, ImageDetector.DetectionResult result) {
        this.host = host;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.payload = payload;
        this.result = result;
    }

    @Override
    public void run() {
        // Arguments go in the order one, two, three, even though the fields are declared one,
        // three, two.
        CardCaptureController.showDetectionResult(this.host, this.imageOne, this.imageTwo, this.imageThree, this.payload, this.result);
    }
}
