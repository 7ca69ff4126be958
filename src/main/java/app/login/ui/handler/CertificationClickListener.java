/*
 * Click handler that asks the verify-code fragment's presenter to switch the login flow into the
 * certification state.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class CertificationClickListener implements View.OnClickListener {
    /**
     * Fragment whose presenter receives the state change; set once in the constructor.
     */
    public final VerifyCodeFragemnt verifyCodeFragment;

    public CertificationClickListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onClick(View v) {
        VerifyCodeFragemnt.getPresenter(verifyCodeFragment).changeState(LoginState.STATE_CERTIFICATION);
    }
}
