/*
 * Receives the alpha SDK check result for the guide step. Code 100000 opens the bioassay activity
 * with the guide result, either at once when the FaceSession is initialized or through a
 * GuideStartTask passed to CameraHolder.execute. Any other code finishes the base activity with
 * FAILED_ALPHA_SDK.
 */
package app.belvinex.colorful.callback;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import app.belvinex.support.CameraHolder;
import app.face.report.FaceSession;
import app.face.detect.alpha.AlphaSdk;

public final class GuideCheckCallback implements AlphaSdk.FaceCallback {
    public final DiFaceBaseActivity activity;
    public final GuideResult guideResult;

    public GuideCheckCallback(DiFaceBaseActivity activity, GuideResult guideResult) {
        this.activity = activity;
        this.guideResult = guideResult;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 100000) {
            if (FaceSession.getInstance().isInitialized()) {
                // The cast requires the base activity to be an Activity; GuideStartTask makes the
                // same cast.
                DiFaceBioassayActivity.start((Activity) activity, guideResult);
            } else {
                CameraHolder.execute(new GuideStartTask(this));
            }
        } else {
            activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
        }
    }

}
