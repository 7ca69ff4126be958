/*
 * Takes the result handed on by an upload call and expects it to be a JSONObject that holds a
 * code. It records whether that code equals 100000 with setUploadSuccess, attaches the activity to
 * ConfigHolder and then calls CardDetectTask.upload again for the same photo and video.
 */
package app.safety.flow;

import app.detection.ui.CaptureSession;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.upgrade.util.Logger;

public class UploadResultCallback implements RpcService.RpcCallback {
    public final CardDetectTask flow;
    public final CaptureSession.DetectImageInfo photo;
    public final CaptureSession.DetectVideoInfo videoInfo;

    public UploadResultCallback(CardDetectTask flow, CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo) {
        this.flow = flow;
        this.photo = photo;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onSuccess(Object value) {
        Logger.log("upload resp callback, value===" + value);

        try {
            // A value that is not a JSONObject throws ClassCastException, which the catch below
            // only logs.
            JSONObject jObj = (JSONObject) value;
            // A null value stops here, so the success flag is not set and upload is not called.
            if (jObj == null) {
                Logger.logWarn("upload resp data is null!!!");
                return;
            }

            int code = jObj.optInt("code");

            CardDetectTask.setUploadSuccess(flow, code == 100000);

            if (flow.activity != null) {
                ConfigHolder.getInstance().attachContext(flow.activity);
            }

            CardDetectTask.upload(flow, photo, videoInfo);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.log("upload fail, msg===" + e.getMessage());
    }
}
