/*
 * Click handler for a code-failure cancel action that only records a tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;

import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class CodeFailCancelClickListener implements View.OnClickListener {
    public final  VerifyCodeFragemnt verifyCodeFragment;

    public CodeFailCancelClickListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onClick(View v) {
        // The event carries no parameters; it is built and sent in one step.
        new EventTracker("tone_p_x_codefail_cancel_ck").send();
    }
}
