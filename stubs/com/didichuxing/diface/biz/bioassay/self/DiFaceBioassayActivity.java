// Stand-in for the face SDK's liveness screen of the self-built plan (alivePlan 2; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name.
package com.didichuxing.diface.biz.bioassay.self;

import android.app.Activity;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;

public class DiFaceBioassayActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceBioassayActivity.class, result);
    }

    @Override
    protected android.view.View.OnClickListener agreementLink() {
        return new app.belvinex.colorful.callback.AgreementClickListener(this);
    }
}
