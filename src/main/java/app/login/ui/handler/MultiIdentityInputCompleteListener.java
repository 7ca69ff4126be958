/*
 * Completion callback for the multi-identity code input: when the code view reports complete input
 * it submits the code, tells a presenter to finish, then logs.
 */
package app.login.ui.handler;

import app.login.state.LoginLogger;

import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.view.MultiIdentityFragment;

public class MultiIdentityInputCompleteListener implements CodeInputView.InputCompleteListener {

    public final MultiIdentityFragment multiIdentityFragment;

    public MultiIdentityInputCompleteListener(MultiIdentityFragment multiIdentityFragment) {
        this.multiIdentityFragment = multiIdentityFragment;
    }

    @Override
    public void onInputComplete(String text) {
        // The code is read again from the fragment rather than taken from the callback's text
        // argument.
        MultiIdentityFragment.getCodeManager(multiIdentityFragment)
                .submitCode(MultiIdentityFragment.getCodeText(multiIdentityFragment));
        // showFinish follows submitCode, so the finish state is shown after the code has been
        // handed off.
        MultiIdentityFragment.getInputPresenter(multiIdentityFragment).showFinish();
        LoginLogger.log(MultiIdentityFragment.getLogTagForInput(multiIdentityFragment)
                                + " codeInputView onInputComplete, presenter nextOperate");
    }
}
