/*
 * Retry button handler on the verify-code screen: it shows the step matching the countdown
 * presenter's retry count, resets the code timer, logs, and records the tap.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;

import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class RetryCodeClickListener implements View.OnClickListener {
    public final VerifyCodeFragemnt verifyCodeFragment;

    public RetryCodeClickListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onClick(View v) {
        // 重试
        VerifyCodeFragemnt.getRetryPresenter(verifyCodeFragment).showStep(
            VerifyCodeFragemnt.getCountdownPresenter(verifyCodeFragment).getRetryCount()
        );
        verifyCodeFragment.codeTimer.reset();
        // The log line always ends in a literal 0 added to the message.
        LoginLogger.log(VerifyCodeFragemnt.getLogTagForRetry(verifyCodeFragment) + " retryCodeBtn click, requestSms " + 0);
        // ctype "re" separates this tap from the not-received link, which shares the event name.
        new EventTracker("tone_p_x_sms_anreceive_ck").addParam("ctype", "re").send();
    }
}
