/*
 * Handles the init response: both paths stop if the activity is finishing, otherwise they report
 * event "90" with 100000 or the failure code.
 */
package biz.syderel.flow;

import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.data.InitResponse;

import app.face.base.http.BizCallback;
import app.face.report.Tracker;

public class InitCallback extends BizCallback<InitResponse> {
    private final DFPreGuideAct activity;
    
    public InitCallback(DFPreGuideAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(InitResponse data) {
        if (activity.isFinishing()) return;
        Tracker.getInstance().reportCode("90", 100000);
        // A null body is still reported as 100000 but is not handed to DFPreGuideAct.
        if (data != null)
            DFPreGuideAct.a(activity, data);
    }
    
    @Override
    public void onFailed(int code, String msg) {
        if (activity.isFinishing()) return;
        Tracker.getInstance().reportCode("90", code);
    }
    
}
