/*
 * Handles the set-password reply. On errno 0 it stores the login info in LoginStore, passes the
 * response to handleLoginSuccess and returns true. On any other errno it sends a tracking event
 * with the errno when LoginManager is not enabled, hides loading and returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

import app.login.state.EventTracker;
import app.login.store.LoginStore;
import login.api.LoginManager;
import net.melsatia.BaseCallback;
import login.view.contract.PageView;

public class SetPasswordCallback extends BaseCallback<BaseLoginSuccessResponse> {
    public final SetPasswordPresenter presenter;

    public SetPasswordCallback(SetPasswordPresenter presenter, PageView pageView, boolean cancelable) {
        // The cancelable flag goes to BaseCallback; SetPasswordPresenter passes false.
        super(pageView, cancelable);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseLoginSuccessResponse baseLoginSuccessResponse) {
        if (baseLoginSuccessResponse.errno == 0) {
            LoginStore.getInstance().saveLoginInfo(baseLoginSuccessResponse.getLoginInfo());
            presenter.handleLoginSuccess(baseLoginSuccessResponse);
        } else {
            if (!LoginManager.getInstance().isEnabled()) {
                new EventTracker("tone_p_x_login_fail_sw").
                        putParam("errno", baseLoginSuccessResponse.errno).send();
            }
            SetPasswordPresenter.getView(presenter).hideLoading();
            return false;
        }
        return true;
    }
}
