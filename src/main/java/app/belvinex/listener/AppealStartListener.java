/*
 * On click, reports event "58", posts an EmptyEvent on EventDispatcher, starts the appeal flow
 * with the parameters held by the failed-result activity, and closes that activity.
 */
package app.belvinex.listener;

import android.view.View;

import com.didichuxing.diface.appeal.AppealLauncher;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.bioassay.fpp.DFBioassayFailedAct;

import app.core.base.util.EventDispatcher;
import app.face.report.FaceTracker;

public class AppealStartListener implements View.OnClickListener {
    public final DFBioassayFailedAct activity;

    public AppealStartListener(DFBioassayFailedAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FaceTracker.getInstance().trackEvent("58");
        EventDispatcher.post(new EmptyEvent());

        // The parameters are read and the appeal started before finish(), which is the last step;
        // AppealEventAdapter carries the appeal's tracking back to FaceTracker.
        AppealParam appealParam = DFBioassayFailedAct.getAppealParam(activity);
        AppealLauncher.cysaroStart(activity, appealParam, new AppealEventAdapter(this));
        activity.finish();
    }
}
