/*
 * Handles the reply to the certification sign-in sent by SignInByCodePresenter. Errno 0 saves the
 * login info and completes login through the presenter. Errno 41010 hides loading and shows the
 * server error or a network-error string. Any other errno hides loading and returns false.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;

import app.login.flow.LoginPresenter;
import app.login.state.EventTracker;
import app.login.store.LoginStore;
import login.view.contract.PageView;
import net.melsatia.LoginSuccessCallback;

/**
 * Handles the response of signing in by code
 */
public class SignInByCodeCallback extends LoginSuccessCallback<SignInByCodeResponse> {

    public final SignInByCodePresenter owner;

    public SignInByCodeCallback(SignInByCodePresenter presenter, PageView pageView, LoginPresenter listener, boolean isAutoLogin) {
        super(pageView, listener, isAutoLogin);
        this.owner = presenter;
    }

    @Override
    public boolean handleResponse(SignInByCodeResponse response) {
        switch (response.errno) {
            case 0:
                // Login info is saved before handleLoginSuccess runs.
                LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
                owner.handleLoginSuccess(response);
                new EventTracker("tone_p_x_idcheck_success_sw").send();
                break;
            case 41010:
                SignInByCodePresenter.idCheckLoadingView(owner).hideLoading();
                // An empty or null error falls back to the network-error string.
                SignInByCodePresenter.idCheckMessageView(owner).showError(!TextUtils.isEmpty(response.error) ? response.error
                        : context.getResources().getString(R.string.login_unify_net_error));
                new EventTracker("tone_p_x_idcheck_fail_sw").send();
                break;
            default:
                SignInByCodePresenter.failLoadingView(owner).hideLoading();
                // Only this branch returns false; both handled cases return true.
                return false;
        }
        return true;
    }
}
