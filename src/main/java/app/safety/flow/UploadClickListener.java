/*
 * On click, logs an event and then starts an upload. When CardDetectTask.isUploading returns true
 * it calls upload with the photo and video. Otherwise it calls uploadWithParams with the video's
 * params and the stored resultCallback.
 */
package app.safety.flow;

import android.view.View;

import app.detection.ui.CaptureSession;
import app.shannon.image.EventIds;

import app.net.rpc.RpcService;

public class UploadClickListener implements View.OnClickListener {
    public final CardDetectTask flow;
    public final CaptureSession.DetectImageInfo photo;
    public final CaptureSession.DetectVideoInfo videoInfo;
    public final RpcService.RpcCallback resultCallback;

    public UploadClickListener(CardDetectTask flow, CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo, RpcService.RpcCallback resultCallback) {
        this.flow = flow;
        this.photo = photo;
        this.videoInfo = videoInfo;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        EventIds.reportEvent("");

        if (CardDetectTask.isUploading(flow)) {
            CardDetectTask.upload(flow, photo, videoInfo);
        } else {
            // videoInfo may be null, and then null is passed as the params.
            CardDetectTask.uploadWithParams(flow, photo, videoInfo != null ? videoInfo.getParams() : null, resultCallback);
        }
    }
}
