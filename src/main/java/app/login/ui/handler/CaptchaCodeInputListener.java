/*
 * Starts captcha verification when the code input view reports a complete code. It shows a
 * verifying spinner, builds a request from the fragment's scene number, phone cell and typed code,
 * and sends it through the shared requester. The reply goes to a CaptchaVerifyCallback, which
 * reaches the fragment through this listener's field.
 */
package app.login.ui.handler;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.VerifyCaptchaParam;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.view.CaptchaFragment;

import app.core.login.base.net.CaptchaVerifyRequester;

public class CaptchaCodeInputListener implements CodeInputView.OnInputCompleteListener {

    public final CaptchaFragment fragment;

    public CaptchaCodeInputListener(final CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputComplete(final String code) {
        // The callback hides this loading state when the server returns a nonzero errno or the
        // request fails.
        fragment.showLoading(fragment.getString(R.string.login_unify_code_verifying));
        // The code sent is read from captchaView rather than from the callback's argument, so the
        // view's current content is what gets verified.
        CaptchaVerifyRequester.getInstance(fragment.getActivity()).verifyCaptcha(new VerifyCaptchaParam(fragment.getActivity(),
                CaptchaFragment.getMessengerOf(fragment).getSceneNum()).setCell(fragment.getMessenger().getCell()).setCaptchaCode(fragment.captchaView.getCode()),
                new CaptchaVerifyCallback(CaptchaCodeInputListener.this));
    }
}
