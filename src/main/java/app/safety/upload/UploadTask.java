/*
 * Runnable that re-enables the given button and starts a media upload for the three detected
 * images and the file through CardCaptureController.uploadMedia. It passes a BugTipsCallback built
 * from itself, so the callback can reach the controller and this task's message view when the
 * response arrives.
 */
package app.safety.upload;

import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import app.detection.ui.CaptureSession;

public class UploadTask implements Runnable {
    public final Button button;
    public final File file;
    public final CaptureSession.DetectImageInfo imageOne;
    public final CaptureSession.DetectImageInfo imageThree;
    public final CaptureSession.DetectImageInfo imageTwo;
    public final TextView messageView;
    public final CardCaptureController host;

    public UploadTask(CardCaptureController host, Button button, CaptureSession.DetectImageInfo imageOne, CaptureSession.DetectImageInfo imageTwo, CaptureSession.DetectImageInfo imageThree, File file, TextView messageView) {
        this.host = host;
        this.button = button;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.file = file;
        this.messageView = messageView;
    }

    @Override
    public void run() {
        // The button becomes clickable again when the upload starts, not when it completes.
        this.button.setClickable(true);
        CardCaptureController cardCaptureController = this.host;
        CaptureSession.DetectImageInfo detectImageInfo = this.imageOne;
        CaptureSession.DetectImageInfo detectImageInfo2 = this.imageTwo;
        CaptureSession.DetectImageInfo detectImageInfo3 = this.imageThree;
        File file = this.file;
        if (file == null) {
            file = null;
        }
        CardCaptureController.uploadMedia(cardCaptureController, detectImageInfo, detectImageInfo2, detectImageInfo3, file, new BugTipsCallback(this));
    }
}
