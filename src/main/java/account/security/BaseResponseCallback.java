/*
 * Turns the reply of a remote call made for ProfileStatePresenter into screen updates. A null
 * reply, a nonzero errno or a transport failure hides the loading indicator and shows an error.
 * Only errno 0 hands control to the presenter's onSuccess, which then owns the next step. Every
 * error path casts the presenter's view to ProfileStateView, so the view must be of that type.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import login.api.LoginManager;
import app.login.state.EventTracker;
import app.login.ui.view.ProfileStateView;
import app.net.rpc.RpcService;

import java.io.IOException;

public class BaseResponseCallback implements RpcService.RpcCallback<BaseResponse> {

    public final ProfileStatePresenter presenter;

    public BaseResponseCallback(ProfileStatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null reply is treated like a network failure, so the generic network error string is
        // shown.
        if (response == null) {
            ((ProfileStateView) this.presenter.view).hideLoading();
            ((ProfileStateView) this.presenter.view).showError(this.presenter.context.getResources().getString(R.string.login_unify_net_error));
        } else if (response.errno != 0) {
            ((ProfileStateView) this.presenter.view).hideLoading();
            ((ProfileStateView) this.presenter.view).showError(
                    !TextUtils.isEmpty(response.error) ? response.error : this.presenter.context.getResources().getString(R.string.login_unify_net_error));
            // The failure event carrying the errno is sent only when the login manager reports SMS
            // as not enabled. The error is shown either way.
            if (!LoginManager.getInstance().isSmsEnabled()) {
                new EventTracker("tone_p_x_login_fail_sw")
                        .addParam("errno", response.errno).send();
            }
        } else {
            // This branch does not call hideLoading itself.
            this.presenter.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e) {
        ((ProfileStateView) this.presenter.view).hideLoading();
        ((ProfileStateView) this.presenter.view).showError(this.presenter.context.getResources()
                .getString(R.string.login_unify_net_error));
    }
}
