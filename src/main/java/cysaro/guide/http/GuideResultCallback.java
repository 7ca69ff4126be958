/*
 * Bridges the RPC reply to the caller's AbsHttpCallback. On success it first applies switches from
 * the result to FaceTracker and CompareManager and then forwards the result. On failure it
 * forwards the IOException, with both paths posting through CallbackUtils.
 */
package cysaro.guide.http;

import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import face.compare.CompareManager;
import app.face.report.FaceTracker;
import calbevo.util.CallbackUtils;
import app.net.rpc.RpcService;

import java.io.IOException;

public class GuideResultCallback implements RpcService.RpcCallback<GuideResult> {
    public final AbsHttpCallback<GuideResult> callback;
    public final GuideRequestSender sender;

    public GuideResultCallback(GuideRequestSender sender, AbsHttpCallback<GuideResult> callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GuideResult result) {
        // The switches change only when result, data and result.data.result all exist; otherwise
        // earlier settings stay and the result, even null, is still posted.
        if (result != null && result.data != null && result.data.result != null) {
            // Each flag enables its feature only when it equals 0. For example, buried 0 enables
            // buried tracking, and buried 1 disables it; secure and mark work the same way.
            FaceTracker.getInstance().setBuriedEnabled(result.data.result.buried == 0);
            FaceTracker.getInstance().setSecureEnabled(result.data.result.secure == 0);
            FaceTracker.getInstance().setSyncOpenCamera(result.data.result.syncOpenCamera);
            CompareManager.setEnabled(result.data.result.mark == 0);
        }
        // Posting after the switches means the caller already sees the updated tracker and compare
        // settings.
        CallbackUtils.postSuccess(callback, result);
    }

    @Override
    public void onFailure(IOException e) {
        CallbackUtils.postFailure(callback, e);
    }
}
