/*
 * Opens the agreement screen when the bound view is tapped and then records a tracking event for
 * that tap.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

import calbevo.constants.FaceExtraParams;
import app.face.report.FaceSession;

/**
 * 点击协议点击事件处理器
 */
public class AgreementClickListener implements View.OnClickListener {

    public final DiFaceSelfLivenessActivity activity;

    public AgreementClickListener(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    /**
     * The screen is started first, with the flag true. Event "85" is then sent with bio-type
     * params built from null and an empty string.
     */
    @Override
    public void onClick(View v) {
        SignFaceAgreementAct.start(activity, true);
        // 打点
        FaceSession.getInstance().trackEvent("85", FaceExtraParams.withBioType(null, ""));
    }

}
