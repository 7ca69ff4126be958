/*
 * Keeps the default flow, which routes the guide result without a model-update check, and only
 * swaps the liveness screen for DiFaceColorfulActivity.
 */
package biz.syderel.flow;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

public class ColorfulGuideFlow extends DefaultGuideFlow {
    
    public ColorfulGuideFlow(DFPreGuideAct act) {
        super(act);
    }
    
    @Override
    public void launchLiveness(DFBaseAct act, GuideResult result) {
        DiFaceColorfulActivity.a(act, result);
    }
}
