/*
 * Click handler that reports event "10" with the activity's bio type and then advances the flow
 * through the activity's presenter, whose proceed asks the view to show its next step.
 */
package cysaro.guide.ui;

import android.view.View;

import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;

import app.face.report.FaceTracker;
import calbevo.constants.FaceExtraParams;

public class GuideTrackClickListener implements View.OnClickListener {
    public final DiFaceGuideActivity activity;
    public GuideTrackClickListener(DiFaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FaceTracker.getInstance().report("10", FaceExtraParams.withBioType(null, DiFaceGuideActivity.getBioType(activity)));
        DiFaceGuideActivity.getPresenter(activity).proceed();
    }
}
