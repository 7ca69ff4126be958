/*
 * Skips GuideFlow's model-update request: startGuide routes the guide result straight away, while
 * launchLiveness is inherited unchanged.
 */
package biz.syderel.flow;

import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

public class DefaultGuideFlow extends GuideFlow {
    
    public DefaultGuideFlow(DFPreGuideAct act) {
        super(act);
    }
    
    @Override
    public void startGuide(GuideResult result) {
        routeGuide(result);
    }
}
