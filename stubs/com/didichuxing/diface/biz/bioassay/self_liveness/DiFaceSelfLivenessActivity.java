// Stand-in for the face SDK's liveness screen of the self-liveness plan (alivePlan 3; outside code, the camera
// and the detection model are devices): the FPP plan's stand-in screen under this name, whose
// comparison goes through this plan's presenter, the app's liveness/belvinex/self/SelfLivenessPresenter
// (its CompareCallback handles the answer; a refused comparison puts the prompt back). Its progress
// bar (getProgressView) moves through the app's ProgressAnimatorListener.
package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;

import java.util.List;

import liveness.belvinex.self.SelfLivenessPresenter;

public class DiFaceSelfLivenessActivity extends DiFaceFppBioassayActivity {
    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceSelfLivenessActivity.class, result);
    }

    public static android.widget.ProgressBar getProgressView(DiFaceSelfLivenessActivity act) {
        return getProgressBar(act);
    }

    @Override
    protected android.animation.ValueAnimator.AnimatorUpdateListener progressListener() {
        return new app.kit.face.biz.bioassay.liveness.ProgressAnimatorListener(this);
    }

    @Override
    protected android.view.View.OnClickListener agreementLink() {
        return new app.kit.face.biz.bioassay.liveness.AgreementClickListener(this);
    }

    @Override
    public void compare(CompareParam compare, List keys, List images) {
        new SelfLivenessPresenter(this, guideResult, () -> {
            hideLoading();
            c(this).b();
        }).compare(compare, keys, images);
    }
}
