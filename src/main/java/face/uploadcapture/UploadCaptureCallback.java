/*
 * Relays the result of a capture upload to the caller's AbsHttpCallback. On success it also logs
 * how long the upload took since the manager recorded its start time.
 */
package face.uploadcapture;

import com.didichuxing.diface.biz.bioassay.self.M.upload_capture.UploadCaptureResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import app.upgrade.util.Logger;
import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;

import java.io.IOException;

public class UploadCaptureCallback implements RpcService.RpcCallback<UploadCaptureResult> {
    public final UploadCaptureManager manager;
    public final AbsHttpCallback callback;
    /**
     * Wall-clock milliseconds taken just before the request was sent.
     */
    public final long startTime;

    public UploadCaptureCallback(UploadCaptureManager manager, AbsHttpCallback callback, long startTime) {
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(UploadCaptureResult result) {
        CallbackUtils.deliverSuccess(callback, result);

        // Logged after deliverSuccess returns, so the figure also covers that delivery; failures
        // are not timed.
        Logger.log("upload consume: " + (System.currentTimeMillis() - startTime) + "");
    }

    @Override
    public void onFailure(IOException e) {
        CallbackUtils.deliverFailure(callback, e);
    }
}
