/*
 * Upload button handler that holds the front, back and face image info plus an optional file. A
 * click uploads them through the controller, passing an UploadCallback for the result. Once a
 * previous upload has succeeded and set isBusy, a click calls onUploadSuccess directly instead of
 * uploading again.
 */
package app.safety.upload;

import android.view.View;

import java.io.File;

import app.detection.ui.CaptureSession.DetectImageInfo;

public class UploadClickListener implements View.OnClickListener {
    public final CardCaptureController detectionFragment;
    public final DetectImageInfo frontImage;
    public final DetectImageInfo backImage;

    public final DetectImageInfo faceImage;
    public final File file;

    public UploadClickListener(CardCaptureController controller, DetectImageInfo frontInfo, DetectImageInfo backInfo, DetectImageInfo faceInfo, File file) {
        this.detectionFragment = controller;
        this.frontImage = frontInfo;
        this.backImage = backInfo;
        this.faceImage = faceInfo;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        if (this.detectionFragment.isBusy) {
            this.detectionFragment.onUploadSuccess();
        } else {
            this.detectionFragment.uploadMedia(this.frontImage, this.backImage, this.faceImage,
                    this.file == null ? null : this.file, new UploadCallback(this));
        }
    }
}
