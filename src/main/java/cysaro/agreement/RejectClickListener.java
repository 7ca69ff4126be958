/*
 * Reject button on the agreement screen. It posts an AgreementEvent built with 0 on EventBus2 for
 * AgreementManager to handle, then finishes the activity.
 */
package cysaro.agreement;

import android.view.View;

import com.didichuxing.diface.agreement.SignFaceAgreementAct;

import sdk.face.base.event.AgreementEvent;
import sdk.face.base.util.EventBus2;

public class RejectClickListener implements View.OnClickListener {
    public final SignFaceAgreementAct activity;

    public RejectClickListener(SignFaceAgreementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus2.post(new AgreementEvent(0));
        activity.finish();
    }
}
