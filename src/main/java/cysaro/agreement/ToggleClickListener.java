/*
 * Advances the agreement state. It asks SignFaceAgreementAct for the next state, applies it with
 * updateAgreement, and then tracks event 85 on the FaceSession.
 */
package cysaro.agreement;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;

import app.face.report.FaceSession;

public class ToggleClickListener implements View.OnClickListener {
    public final SignFaceAgreementAct activity;

    public ToggleClickListener(SignFaceAgreementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFaceAgreementAct.updateAgreement(activity, SignFaceAgreementAct.nextAgreementState(activity));
        FaceSession.getInstance().trackEvent("85");
    }
}
