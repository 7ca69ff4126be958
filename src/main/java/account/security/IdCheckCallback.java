/*
 * Handles the reply to the forget-password identity check. Errno 41004 moves the presenter to the
 * set-password state and sends a success event. Errno 41010 shows the server's error text, or the
 * generic network error when that text is empty, as the page subtitle and sends a failure event.
 * Both cases return true, and any other errno returns false.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

import login.view.contract.PageView;
import app.login.state.EventTracker;
import net.melsatia.BaseCallback;

public class IdCheckCallback extends BaseCallback<BaseLoginSuccessResponse> {
    public final ForgetPasswordIdCheckPresenter forgetPresenter;

    public IdCheckCallback(ForgetPasswordIdCheckPresenter presenter, PageView view) {
        super(view);
        this.forgetPresenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseLoginSuccessResponse response) {
        switch (response.errno) {
            case 41004:
                forgetPresenter.changeState(LoginState.STATE_SET_PWD);
                new EventTracker("tone_p_x_idcheck_success_sw").send();
                return true;
            case 41010:
                page.setSubtitle(!TextUtils.isEmpty(response.error) ? response.error :
                        context.getResources().getString(R.string.login_unify_net_error));
                new EventTracker("tone_p_x_idcheck_fail_sw").send();
                return true;
        }
        return false;
    }
}
