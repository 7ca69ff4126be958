/*
 * Handles the server reply to a captcha check started by CaptchaCodeInputListener, reaching the
 * fragment through that listener. A zero errno marks the captcha verified and finishes the step.
 * Any other errno clears the typed code, hides loading and shows the server's error text. A
 * transport failure shows the generic network message.
 */
package app.login.ui.handler;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.view.CaptchaFragment;

import app.net.rpc.RpcService;
import app.util5.StringUtils;
import app.login.state.EventTracker;

import java.io.IOException;

public class CaptchaVerifyCallback implements RpcService.RpcCallback<BaseResponse> {

    public final CaptchaCodeInputListener parent;

    public CaptchaVerifyCallback(final CaptchaCodeInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        // A null body is reported with the generic network-error text.
        if (response == null) {
            parent.fragment.showError(parent.fragment.getString(R.string.login_unify_net_error));
        } else {
            new EventTracker("").add("errno", response.errno).send();
            switch (response.errno) {
                case 0:
                    // The flag is static, so it is shared by every CaptchaFragment instance.
                    CaptchaFragment.captchaVerified = true;
                    CaptchaFragment.finishVerify(parent.fragment);
                    break;
                // Errno 41008 differs from the default branch only by also showing the fragment's
                // error tip in tipView.
                case 41008:
                    parent.fragment.captchaView.clearCode();
                    parent.fragment.hideLoading();
                    parent.fragment.tipView.show(CaptchaFragment.getErrorTip(parent.fragment));
                    // Falls back to the localized network-error string when the server's message
                    // is null or empty.
                    parent.fragment.showError(StringUtils.isEmpty(response.error) ?
                            parent.fragment.getString(R.string.login_unify_net_error) : response.error);
                    break;
                default:
                    parent.fragment.captchaView.clearCode();
                    parent.fragment.hideLoading();
                    parent.fragment.showError(StringUtils.isEmpty(response.error) ?
                            parent.fragment.getString(R.string.login_unify_net_error) : response.error);
                    break;
            }
        }
    }

    @Override
    public void onFailure(final IOException e) {
        parent.fragment.hideLoading();
        parent.fragment.showError(parent.fragment.getString(R.string.login_unify_net_error));
    }
}
