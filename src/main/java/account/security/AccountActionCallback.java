/*
 * Handles the reply to the activation-email request sent by
 * AccountSecurityPresenter.sendActivateEmail. A zero errno makes the presenter's view show the
 * activated dialog and reports the response as handled. Any other errno returns false, leaving
 * that case to the BaseCallback base.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;
import app.login.ui.view.EmailStatusView;

public class AccountActionCallback extends BaseCallback<BaseResponse> {
    public final AccountSecurityPresenter presenter;

    public AccountActionCallback(AccountSecurityPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseResponse response) {
        if (response.errno != 0) {
            return false;
        }

        ((EmailStatusView) AccountSecurityPresenter.getViewForPassword(presenter)).showActivatedDialog();
        return true;
    }
}
