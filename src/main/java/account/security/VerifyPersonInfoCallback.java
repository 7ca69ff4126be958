/*
 * Handles the identity verification reply for VerifyPersonInfoPresenter. Errno 0 hands the reply
 * to onVerifySuccess. Other errnos hide loading, show the reply's message or a fallback string and
 * refresh the view, while a session timeout instead resets progress and goes back. Transport
 * failures show the network error and log the exception message.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * 验证身份callback
 */
public class VerifyPersonInfoCallback implements RpcService.RpcCallback<VerifyPersonInfoResponse> {

    public final VerifyPersonInfoPresenter presenter;

    public VerifyPersonInfoCallback(VerifyPersonInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(VerifyPersonInfoResponse response) {
        if (response == null) {
            presenter.view.hideLoading();
            presenter.view.showError(presenter.context.getResources().getString(R.string.login_unify_net_error));
            return;
        }
        // The remaining count is saved before the errno switch, so every reply, success included,
        // updates it. A null response shows the network error above instead.
        presenter.messenger.setRemain(String.valueOf(response.remain));
        switch (response.errno) {
            case 0:
                // No hideLoading on success here, because onVerifySuccess does it.
                presenter.onVerifySuccess(response);
                break;
            // Logged as no remaining tries. The fallback text is the frequent-operation string,
            // and the step view is refreshed with remain.
            case 53001:
                presenter.view.hideLoading();
                LoginLogger.log(presenter.tag, "times is 0");
                presenter.view.showError(
                        !TextUtils.isEmpty(response.error) ? response.error : presenter.context.getString(R.string.login_unify_frequent_operation));
                EventTracker.track("pub_pas_login_authentication_fre_sw");
                presenter.view.refreshState();
                presenter.view.showStep(response.remain);
                break;
            // Unlike the other errors, this one sets progress to 0 and goes back rather than
            // refreshing the step count.
            case 41072:
                presenter.view.hideLoading();
                LoginLogger.log(presenter.tag, "session overdue");
                presenter.view.showError(
                        !TextUtils.isEmpty(response.error) ? response.error : presenter.context.getString(R.string.login_unify_request_timeout));
                EventTracker.track("pub_pas_login_authentication_overtime_sw");
                presenter.view.showProgress(0);
                presenter.view.goBack();
                break;
            // A failed verification reuses the timeout string as its fallback text and shows the
            // remaining count as 53001 does, but sends no event.
            case 41073:
                presenter.view.hideLoading();
                LoginLogger.log(presenter.tag, "verify failed");
                presenter.view.showError(
                        !TextUtils.isEmpty(response.error) ? response.error : presenter.context.getString(R.string.login_unify_request_timeout));
                presenter.view.refreshState();
                presenter.view.showStep(response.remain);
                break;
            // Other errnos refresh the view without calling showStep, and send the failure event
            // with the errno.
            default:
                presenter.view.hideLoading();
                presenter.view.showError(
                        !TextUtils.isEmpty(response.error) ? response.error : presenter.context.getResources().getString(R.string.login_unify_net_error));
                presenter.view.refreshState();
                new EventTracker("tone_p_x_login_fail_sw")
                        .addParam("errno", response.errno).send();
                break;
        }

    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.hideLoading();
        presenter.view.showError(presenter.context.getResources().getString(R.string.login_unify_net_error));
        // e.getMessage() may be null, and string concatenation then logs the text null.
        LoginLogger.log(presenter.tag + " verifyPersonInfo Failure msg: " + e.getMessage());
        e.printStackTrace();
    }
}
