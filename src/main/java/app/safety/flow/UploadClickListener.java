package app.safety.flow;

import android.view.View;

import app.detection.ui.CaptureSession;
import app.shannon.image.EventIds;

import app.net.rpc.RpcService;

public class UploadClickListener implements View.OnClickListener {
    public final CardDetectTask flow;
    public final CaptureSession.DetectImageInfo apiCallback;
    public final CaptureSession.DetectVideoInfo uploadRequest;
    public final RpcService.RpcCallback resultCallback;

    public UploadClickListener(CardDetectTask flow, CaptureSession.DetectImageInfo apiCallback, CaptureSession.DetectVideoInfo uploadRequest, RpcService.RpcCallback resultCallback) {
        this.flow = flow;
        this.apiCallback = apiCallback;
        this.uploadRequest = uploadRequest;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        EventIds.reportEvent("");

        if (CardDetectTask.isUploading(flow)) {
            CardDetectTask.upload(flow, apiCallback, uploadRequest);
        } else {
            CardDetectTask.uploadWithParams(flow, apiCallback, uploadRequest != null ? uploadRequest.getParams() : null, resultCallback);
        }
    }
}
