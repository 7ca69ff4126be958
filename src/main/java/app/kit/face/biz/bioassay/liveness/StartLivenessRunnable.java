/*
 * Launches the self-liveness activity later, once it is posted. It takes the activity and the
 * guide result from the LivenessResultCallback that posted it, so the start uses the same
 * arguments as an immediate launch.
 */
package app.kit.face.biz.bioassay.liveness;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

/**
 * 延迟启动自拍活体页面
 */
public class StartLivenessRunnable implements Runnable {

    public final LivenessResultCallback callback;

    public StartLivenessRunnable(LivenessResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DiFaceSelfLivenessActivity.start((Activity) callback.activity, callback.guideResult);
    }

}
