/*
 * Completion callback for the verify-code input: it submits the code read from the fragment, asks
 * a presenter to show the finish state, then logs.
 */
package app.login.ui.handler;

import app.login.state.LoginLogger;

import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class VerifyCodeInputCompleteListener implements CodeInputView.InputCompleteListener {

    public final VerifyCodeFragemnt verifyCodeFragment;

    public VerifyCodeInputCompleteListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onInputComplete(String text) {
        // Reads the code from the fragment instead of using the text argument given to the
        // callback.
        VerifyCodeFragemnt.getCodeManager(verifyCodeFragment).submitCode(VerifyCodeFragemnt.getCodeText(verifyCodeFragment));
        VerifyCodeFragemnt.getPresenterForInput(verifyCodeFragment).showFinish();
        LoginLogger.log(VerifyCodeFragemnt.getLogTagForInput(verifyCodeFragment) + " codeInputView onInputComplete, presenter nextOperate");
    }
}
