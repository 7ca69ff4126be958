/*
 * Uses the default flow's direct routing without a model-update check and only replaces the
 * liveness screen with DiFaceSelfLivenessActivity.
 */
package biz.syderel.flow;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

public class SelfLivenessGuideFlow extends DefaultGuideFlow {
    
    public SelfLivenessGuideFlow(DFPreGuideAct act) {
        super(act);
    }
    
    @Override
    public void launchLiveness(DFBaseAct act, GuideResult result) {
        DiFaceSelfLivenessActivity.a(act, result);
    }
}
