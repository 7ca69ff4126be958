/*
 * startGuide prepares and routes guidance; launchLiveness later opens each implementation's own
 * liveness screen.
 */
package biz.syderel.flow;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.guide.M.GuideResult;

public interface GuideHandler {
    void startGuide(GuideResult result);
    
    void launchLiveness(DFBaseAct act, GuideResult result);
}
