/*
 * Start button handler that builds the exit-parameter map, adds the bio type and reports event
 * "7". It then hands control to DiFaceGuideActivity.handleStart.
 */
package cysaro.guide.ui;

import android.view.View;

import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;

import app.face.report.FaceTracker;
import calbevo.constants.FaceExtraParams;

import java.util.HashMap;

public class GuideStartClickListener implements View.OnClickListener {
    public final DiFaceGuideActivity activity;
    public GuideStartClickListener(DiFaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = FaceExtraParams.buildExitParams("");
        // The return value is not used, so the report carries the bio type only through changes
        // made to params itself.
        FaceExtraParams.withBioType(params, DiFaceGuideActivity.getBioType(activity));
        FaceTracker.getInstance().report("7", params, null);
        DiFaceGuideActivity.handleStart(activity);
    }
}
