/*
 * Handles the reset-email response for ResetEmailPresenter. errno 41000 moves the flow to the code
 * state and returns true, and every other errno returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.utils.LoginState;

import login.view.contract.PageView;
import app.login.state.EventTracker;
import net.melsatia.BaseCallback;

public class ResetEmailCallback extends BaseCallback<SetEmailResponse> {
    public final ResetEmailPresenter presenter;

    public ResetEmailCallback(ResetEmailPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(SetEmailResponse response) {
        // 51002 only sends a tracking event and then still falls through to return false.
        if (response.errno == 51002) {
            new EventTracker("tone_p_x_email_reg").send();
        }

        if (response.errno != 41000) {
            return false;
        }

        presenter.changeState(LoginState.STATE_CODE);
        return true;
    }
}
