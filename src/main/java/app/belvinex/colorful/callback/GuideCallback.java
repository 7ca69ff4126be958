/*
 * Receives the result code of a FaceSdk call made with the guide result. On 100000 it calls
 * DiFaceColorfulActivity.a with the activity and guide result. That call happens at once when
 * FaceSession allows a direct start, and otherwise inside a StartColorfulTask given to
 * CameraHolder.execute. Any other code passes FAILED_ALPHA_SDK to the activity.
 */
package app.belvinex.colorful.callback;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import app.belvinex.support.CameraHolder;
import app.face.manager.FaceSdk.FaceCallback;
import app.face.report.FaceSession;

public final class GuideCallback implements FaceCallback {
    public final GuideResult         guideResult;
    public final DiFaceBaseActivity  activity;

    public GuideCallback(DiFaceBaseActivity activity, GuideResult result) {
        this.activity = activity;
        this.guideResult = result;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 100000) {
            if (FaceSession.getInstance().canStartDirectly()) {
                // The cast requires the stored DiFaceBaseActivity to be an Activity;
                // StartColorfulTask repeats the same cast and call.
                DiFaceColorfulActivity.a((Activity) this.activity, this.guideResult);
            } else {
                CameraHolder.execute(new StartColorfulTask(this));
            }
        } else {
            this.activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
        }
    }
}
