/*
 * Runnable that makes a submit button clickable again and then starts the presenter's upload of
 * the captured front, back and side images plus an optional video file, with results going to the
 * given RPC callback.
 */
package app.card.detect;

import android.widget.Button;

import app.net.rpc.RpcService.RpcCallback;
import app.detection.ui.CaptureSession.DetectImageInfo;

import java.io.File;

public class EnableAndSubmitTask implements Runnable {

    public final CardDetectPresenter presenter;
    public final Button button;
    public final DetectImageInfo frontImage;
    public final DetectImageInfo backImage;
    public final DetectImageInfo sideImage;
    /**
     * May be null; a null file is passed through to proxyUpload as null.
     */
    public final File videoFile;
    public final RpcCallback uploadCallback;

    public EnableAndSubmitTask(CardDetectPresenter presenter, Button button, DetectImageInfo frontImage,
                               DetectImageInfo backImage, DetectImageInfo sideImage, File videoFile, RpcCallback uploadCallback) {
        this.presenter = presenter;
        this.button = button;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.sideImage = sideImage;
        this.videoFile = videoFile;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        // Clickability is restored before the upload call, so the button responds again even if
        // proxyUpload throws.
        button.setClickable(true);
        // 执行上传
        CardDetectPresenter.proxyUpload(presenter, frontImage, backImage, sideImage, videoFile == null ? null : videoFile, uploadCallback);
    }

}
