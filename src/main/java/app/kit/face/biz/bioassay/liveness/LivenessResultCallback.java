/*
 * Handles the result of AlphaSdk initialization. On the success code it launches the self-liveness
 * activity with the guide result, either at once or through a StartLivenessRunnable posted via
 * CameraHolder when the face session is not ready yet. Any other code ends the current activity
 * with FAILED_ALPHA_SDK.
 */
package app.kit.face.biz.bioassay.liveness;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import app.kit.alpha.core.AlphaSdk;
import app.belvinex.support.CameraHolder;
import app.face.report.FaceSession;

/**
 * 初始化 sdk 后的回调处理.
 */
public final class LivenessResultCallback implements AlphaSdk.AlphaCallback {

    public final DiFaceBaseActivity activity;
    /**
     * Kept so that the deferred start can pass the same guide result later.
     */
    public final GuideResult guideResult;

    public LivenessResultCallback(DiFaceBaseActivity activity, GuideResult guideResult) {
        this.activity = activity;
        this.guideResult = guideResult;
    }

    @Override
    public void onResult(int ret, String msg) {
        // Only 100000 counts as success, and msg is not used on either path. The activity is cast
        // to Activity, so the instance passed in must be one.
        if (ret == 100000) {
            if (FaceSession.getInstance().isReady()) {
                DiFaceSelfLivenessActivity.start((Activity) activity, guideResult);
            } else {
                // 稍后再启动活体页面
                CameraHolder.post(new StartLivenessRunnable(LivenessResultCallback.this));
            }
        } else {
            // 报错
            activity.exitWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
        }
    }

}
