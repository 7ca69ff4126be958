/*
 * Does the same as FailedActClickListener: reports event "59", builds a DiFaceResult from the
 * activity's error code, posts it in a ResultHolder on EventBus2, and finishes the activity.
 */
package app.belvinex.listener;

import android.view.View;

import com.didichuxing.diface.biz.bioassay.fpp.DFBioassayFailedAct;
import com.didichuxing.diface.core.DiFaceResult;

import sdk.face.base.util.EventBus2;
import app.face.report.FaceTracker;

public class FailedExitListener implements View.OnClickListener {
    public final DFBioassayFailedAct activity;

    public FailedExitListener(DFBioassayFailedAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FaceTracker.getInstance().trackEvent("59");
        int bioError = DFBioassayFailedAct.getErrorCode(activity);
        DiFaceResult result = DFBioassayFailedAct.buildResult(bioError);
        // The post happens before finish(), the same order as in FailedActClickListener.
        EventBus2.post(new ResultHolder(result));
        activity.finish();
    }
}
