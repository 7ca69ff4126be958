// Stand-in for the face SDK's liveness screen of the self-liveness plan (alivePlan 3; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name.
package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.app.Activity;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;

public class DiFaceSelfLivenessActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceSelfLivenessActivity.class, result);
    }

    @Override
    protected android.view.View.OnClickListener agreementLink() {
        return new app.kit.face.biz.bioassay.liveness.AgreementClickListener(this);
    }
}
