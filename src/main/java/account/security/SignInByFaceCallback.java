/*
 * Handles the face sign-in reply from SignInByFacePresenter. Errno 0 saves login info, completes
 * login through the presenter and returns true; any other errno refreshes the step state and
 * returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;

import app.login.flow.LoginPresenter;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;
import login.view.contract.PageView;
import net.melsatia.LoginSuccessCallback;

public class SignInByFaceCallback extends LoginSuccessCallback<SignInByFaceResponse> {

    public final SignInByFacePresenter owner;

    public SignInByFaceCallback(SignInByFacePresenter presenter, PageView pageView, LoginPresenter listener, boolean isAutoLogin) {
        super(pageView, listener, isAutoLogin);
        this.owner = presenter;
    }

    @Override
    public boolean handleResponse(SignInByFaceResponse response) {
        // Only errno 0 counts as success; login info is saved before handleLoginSuccess.
        if (response.errno == 0) {
            LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
            owner.handleLoginSuccess(response);
            return true;
        }

        ((MultiStepView) SignInByFacePresenter.failStateView(owner)).refreshState();
        return false;
    }
}
