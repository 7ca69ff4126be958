/*
 * Handles the reply to the forget-password request for ForgetPasswordPresenter, reaching its view
 * and context through that class's static accessors. Both paths hide the loading indicator first,
 * and a failed call or a null reply shows the network error. Known errnos move the flow to setting
 * a password or verifying email, open the status dialog, or show the account prompt. Any other
 * errno clears the entered code and shows the server's error, or the network error when that is
 * empty.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

import java.io.IOException;

import app.login.ui.view.MultiStepView;
import app.login.state.EventTracker;
import app.util5.StringUtils;
import app.net.rpc.RpcService;

public class LoginCallback implements RpcService.RpcCallback<BaseLoginSuccessResponse> {

    public final ForgetPasswordPresenter presenter;

    public LoginCallback(ForgetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseLoginSuccessResponse response) {
        ForgetPasswordPresenter.getView(presenter).hideLoading();
        // A null reply returns before the switch, so no failure event is tracked for it.
        if (response == null){
            ForgetPasswordPresenter.getView(presenter).showError(ForgetPasswordPresenter.getContext(presenter).getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 41004:
                presenter.changeState(LoginState.STATE_SET_PWD);
                break;
            case 41006:
                ForgetPasswordPresenter.openStatusExceptionDialog(presenter);
                break;
            case 41012:
                presenter.changeState(LoginState.STATE_VERIFY_EMAIL);
                break;
            case 41015:
                ((MultiStepView) ForgetPasswordPresenter.getView(presenter)).showAccountPrompt();
                break;
            // The view is cast to MultiStepView here and for 41015, so the presenter's view must
            // implement it or the cast throws.
            default:
                ((MultiStepView) ForgetPasswordPresenter.getView(presenter)).clearCode();
                ((MultiStepView) ForgetPasswordPresenter.getView(presenter)).setErrorText(
                        StringUtils.isEmpty(response.error) ? ForgetPasswordPresenter
                                .getContext(presenter).getString(R.string.login_unify_net_error)
                                : response.error);
                break;
        }
        // tracked for every errno, the handled ones included
        new EventTracker("tone_p_x_login_fail_sw").add("errno", response.errno).send();
    }

    @Override
    public void onFailure(IOException exception) {
        ForgetPasswordPresenter.getView(presenter).hideLoading();
        ForgetPasswordPresenter.getView(presenter).showError(ForgetPasswordPresenter.getContext(presenter).getString(R.string.login_unify_net_error));
    }
}
