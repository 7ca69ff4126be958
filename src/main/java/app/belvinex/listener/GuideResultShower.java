/*
 * Runnable that starts DiFaceFppBioassayActivity from a base activity with the given GuideResult.
 * Because it is a Runnable, the launch can be deferred, for example by posting it to a handler.
 */
package app.belvinex.listener;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;

/**
 * activity and result are fixed at construction and used unchanged when run() fires.
 */
public final class GuideResultShower implements Runnable {
    public final DFBaseAct activity;
    public final GuideResult result;

    public GuideResultShower(DFBaseAct activity, GuideResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        DiFaceFppBioassayActivity.start(activity, result);
    }
}
