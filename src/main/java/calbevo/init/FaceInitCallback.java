/*
 * Handles the response to the init request for the init screen: records tracking event "90", hides
 * the loading indicator, then hands off to the screen's success or failure handler.
 */
package calbevo.init;

import com.didichuxing.diface.data.InitResponse;
import com.didichuxing.diface.init.DiFaceInitAct;

import app.face.base.http.BizCallback;
import app.face.report.FaceSession;

public class FaceInitCallback extends BizCallback<InitResponse> {

    public final DiFaceInitAct activity;

    public FaceInitCallback(DiFaceInitAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InitResponse result) {
        // If the screen is already finishing, the response is ignored, tracking included.
        if (activity.isFinishing()) {
            return;
        }
        // Success is tracked with 100000; onFailure tracks the failure code instead.
        FaceSession.getInstance().track("90", 100000);
        activity.hideLoading();
        if (result != null) {
            DiFaceInitAct.handleInitResult(activity, result);
        } else {
            DiFaceInitAct.handleInitFailed(activity);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        FaceSession.getInstance().track("90", code);
        activity.hideLoading();
        DiFaceInitAct.handleInitFailed(activity);
    }
}
