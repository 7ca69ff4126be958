/*
 * Handles a click by opening the face agreement screen over the held bioassay activity. It then
 * records tracking event "85", with the bio type attached through FaceExtraParams.withBioType and
 * no extra arguments.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

import calbevo.constants.FaceExtraParams;
import app.face.report.FaceSession;

public class AgreementClickListener implements View.OnClickListener {
    public final DiFaceBioassayActivity activity;

    public AgreementClickListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignFaceAgreementAct.start(activity, true);
        FaceSession.getInstance().trackEvent("85", FaceExtraParams.withBioType(null, ""));
    }

}
