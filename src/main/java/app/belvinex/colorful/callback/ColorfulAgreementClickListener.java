/*
 * Click handler for DiFaceColorfulActivity: each click passes the activity to SignFaceAgreementAct
 * with true, then records a tracking event through FaceSession.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import app.face.report.FaceSession;
import calbevo.constants.FaceExtraParams;

public class ColorfulAgreementClickListener implements View.OnClickListener {

    public final DiFaceColorfulActivity activity;

    public ColorfulAgreementClickListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignFaceAgreementAct.a(activity, true);
        // The event is sent only after the agreement call returns, with extra params built from a
        // null base and an empty bio type.
        FaceSession.getInstance().trackEvent("85", FaceExtraParams.withBioType(null, ""));
    }
}
