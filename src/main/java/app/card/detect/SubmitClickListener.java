/*
 * Submit handler: it reports SUBMIT, then either goes straight to the presenter's upload-success
 * path or starts the upload of the captured images and optional photo file with the given
 * callback.
 */
package app.card.detect;

import android.view.View;

import app.net.rpc.RpcService.RpcCallback;
import app.detection.ui.CaptureSession.DetectImageInfo;

import java.io.File;

public class SubmitClickListener implements View.OnClickListener {

    public final CardDetectPresenter presenter;
    public final DetectImageInfo frontImage;
    public final DetectImageInfo backImage;
    public final DetectImageInfo sideImage;
    public final File photoFile;
    public final RpcCallback uploadCallback;

    public SubmitClickListener(CardDetectPresenter presenter, DetectImageInfo frontImage,
                               DetectImageInfo backImage, DetectImageInfo sideImage, File photoFile, RpcCallback uploadCallback) {
        this.presenter = presenter;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.sideImage = sideImage;
        this.photoFile = photoFile;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyReportCmd(presenter, "SUBMIT");
        // UploadResultCallback sets this flag to whether the upload response code was 100000; when
        // true, the earlier upload is not repeated.
        if (CardDetectPresenter.isUploading(presenter)) {
            CardDetectPresenter.proxyUploadSuccess(presenter);
        } else {
            CardDetectPresenter.proxyUpload(presenter, frontImage, backImage, sideImage, photoFile == null ? null : photoFile, uploadCallback);
        }
    }
}
