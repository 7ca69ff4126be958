/*
 * Handler for the code-not-received link on the verify-code screen: it resets a presenter and the
 * code timer, logs, then records the tap with ctype "unreceive".
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;

import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class NotReceiveCodeClickListener implements View.OnClickListener {
    public final VerifyCodeFragemnt verifyCodeFragment;

    public NotReceiveCodeClickListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeFragemnt.getNotReceivedPresenter(verifyCodeFragment).onReset();
        verifyCodeFragment.codeTimer.reset();
        LoginLogger.log(VerifyCodeFragemnt.getLogTagForNotReceived(verifyCodeFragment) + " onClickNotReceiveCode");
        // Same event name as the retry button; the ctype value "unreceive" versus "re" tells the
        // two taps apart.
        new EventTracker("tone_p_x_sms_anreceive_ck").addParam("ctype", "unreceive").send();
    }
}
