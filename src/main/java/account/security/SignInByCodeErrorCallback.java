/*
 * Handles the reply to the SMS code sign-in sent by SignInByCodeVerifyPresenter. Errno 0 saves
 * login info and completes login, 41015 hides loading and clears the error, and 41012 stores the
 * verify-email texts and moves to the email state. Every other errno shows the server or network
 * error, refreshes the step and records failure events. Every branch returns true.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import app.login.state.EventTracker;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;
import login.view.contract.PageView;
import net.melsatia.LoginSuccessCallback;

/**
 * Deal the response of verify SMS code
 */
public class SignInByCodeErrorCallback extends LoginSuccessCallback<SignInByCodeResponse> {

    public final SignInByCodeVerifyPresenter owner;

    public SignInByCodeErrorCallback(SignInByCodeVerifyPresenter presenter, PageView pageView, LoginPresenter listener, boolean isAutoLogin) {
        super(pageView, listener, isAutoLogin);
        this.owner = presenter;
    }

    @Override
    public boolean handleResponse(SignInByCodeResponse response) {
        switch (response.errno) {
            case 0:
                LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
                owner.handleLoginSuccess(response);
                break;
            case 41015:
                SignInByCodeVerifyPresenter.clearErrorLoadingView(owner).hideLoading();
                    ((MultiStepView) SignInByCodeVerifyPresenter.clearErrorView(owner)).hideError();
                break;
            case 41012:
                SignInByCodeVerifyPresenter.emailLoadingView(owner).hideLoading();
                // The texts are passed in their string form, or as null when the response has
                // none.
                SignInByCodeVerifyPresenter.emailMessenger(owner).setVerifyEmailTexts(response.verifyEmailTexts == null ? null : response.verifyEmailTexts.toString());
                owner.changeState(LoginState.STATE_VERIFY_EMAIL);
                break;
            default:
                // Failure order: hide loading, show the error (server text, or the network-error
                // string when empty), refresh the step state, then send two tracking events.
                SignInByCodeVerifyPresenter.failLoadingView(owner).hideLoading();
                ((MultiStepView) SignInByCodeVerifyPresenter.failMessageView(owner)).showErrorMessage(!TextUtils.isEmpty(response.error) ? response.error
                                                : context.getResources().getString(R.string.login_unify_net_error));
                ((MultiStepView) SignInByCodeVerifyPresenter.failStateView(owner)).refreshState();
                new EventTracker("tone_p_x_login_fail_sw").put("errno", response.errno).send();
                // uid is added only when positive, so a reply with uid 0 sends the event without
                // it.
                EventTracker tracker = new EventTracker("pub_sms_result_sw").put("errno", response.errno);
                if (response.uid > 0) {
                    tracker.put("uid", response.uid);
                }
                tracker.send();
                break;
        }
        return true;
    }
}
