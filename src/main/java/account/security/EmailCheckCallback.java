/*
 * Handles the reply to EmailLoginPresenter.submitEmail. Errno 41004 switches the presenter to the
 * set-password state and reports the response as handled. Any other errno, including 0, returns
 * false, so no state change happens here.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class EmailCheckCallback extends BaseCallback<BaseLoginSuccessResponse> {
    public final EmailLoginPresenter presenter;

    public EmailCheckCallback(EmailLoginPresenter presenter, PageView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseLoginSuccessResponse response) {
        if (response.errno == 41004) {
            //跳转设置密码页面
            presenter.changeState(LoginState.STATE_SET_PWD);
            return true;
        } else {
            return false;
        }
    }
}
