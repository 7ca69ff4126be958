/*
 * Click handler that starts SignFaceAgreementAct from the held bioassay activity, passing true,
 * and then reports tracking event "85" with extras built by FaceExtraParams.withBioType from a
 * null first argument and an empty string.
 */
package app.belvinex.listener;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

import calbevo.constants.FaceExtraParams;
import app.face.report.FaceTracker;

/**
 * 点击授权协议
 *
 */

public class AgreementClickListener implements View.OnClickListener {
    public final DiFaceFppBioassayActivity activity;

    public AgreementClickListener(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFaceAgreementAct.start(activity, true);
        // The event is sent only after the start call returns, on the same click.
        FaceTracker.getInstance().trackEventWithParams("85", FaceExtraParams.withBioType(null, ""));
    }
}
