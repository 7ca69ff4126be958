/*
 * Dispatches the face sign-in reply by errno. On errno 0 it saves the login info to LoginStore and
 * then calls handleLoginSuccess. Errno 41000 switches to the code state, and errno 41030 starts
 * extra verification through handleSignInResponse. Any other errno logs the face-fail event and
 * returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import app.login.state.EventTracker;
import app.login.store.LoginStore;
import login.view.contract.PageView;
import net.melsatia.LoginSuccessCallback;

public class FaceSignInCallback extends LoginSuccessCallback<SignInByFaceResponse> {
    public final FaceSignInPresenter presenter;

    public FaceSignInCallback(FaceSignInPresenter presenter, PageView view, LoginPresenter loginPresenter, boolean showLoading) {
        super(view, loginPresenter, showLoading);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(SignInByFaceResponse response) {
        switch (response.errno) {
            case 0:
                LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
                presenter.handleLoginSuccess(response);
                return true;
            case 41000:
                presenter.changeState(LoginState.STATE_CODE);
                return true;
            case 41030:
                // This path ends in FaceVerifyListener, which can call startFaceVerify again. A
                // single face sign-in can therefore issue more than one request.
                FaceSignInPresenter.handleSignInResponse(presenter, response);
                return true;
            default:
                EventTracker.trackEvent("tone_p_x_login_face_failtoast");
                return false;
        }
    }
}
