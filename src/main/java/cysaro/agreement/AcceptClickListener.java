/*
 * Accept button on the agreement screen. It posts an AgreementEvent built with 1 on EventBus2,
 * which AgreementManager's subscriber receives, then finishes the activity.
 */
package cysaro.agreement;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;

import sdk.face.base.event.AgreementEvent;
import sdk.face.base.util.EventBus2;

public class AcceptClickListener implements View.OnClickListener {
    public final SignFaceAgreementAct activity;

    public AcceptClickListener(SignFaceAgreementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(new AgreementEvent(1));
        activity.finish();
    }
}
