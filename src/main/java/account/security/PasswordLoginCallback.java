/*
 * Maps each password sign-in reply onto PasswordLoginPresenter and its view, after first tracking
 * the errno. Success saves the login info and hands the reply to the presenter. Errno 41002 moves
 * to the captcha state and marks that a captcha was requested, so the presenter's onResume can
 * retry. Errno 40004 shows the message as a password error, 41020 clears the password and opens a
 * three-button dialog, and any other errno clears the password and tracks a failure.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import login.ui.listener.LoginDialogs;
import login.view.contract.PageView;
import app.login.state.EventTracker;
import net.melsatia.LoginSuccessCallback;
import app.login.store.LoginStore;

/**
 * Handles the password sign-in reply. handleResponse returns true for errno 0, 41002, 40004 and 41020,
 * and false for any other errno.
 */
public class PasswordLoginCallback extends LoginSuccessCallback<BaseLoginSuccessResponse> {

    public final PasswordLoginPresenter presenter;

    /**
     * autoLogin is passed straight to the base class, and PasswordLoginPresenter.signIn passes
     * false.
     */
    public PasswordLoginCallback(PasswordLoginPresenter presenter, PageView view, LoginPresenter loginPresenter, boolean autoLogin) {
        super(view, loginPresenter, autoLogin);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseLoginSuccessResponse response) {
        new EventTracker("pub_newlogin_paswrdinput_result_sw")
                .addParam("errno", response.errno).send();
        boolean handled = false;
        switch (response.errno) {
            case 0:
                // Login info is stored before handleLoginSuccess runs, so it is already saved when
                // the presenter takes over.
                LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
                this.presenter.handleLoginSuccess(response);
                handled = true;
                break;
            case 41002:
                this.presenter.view.hideLoading();
                // Pre-state is cleared and the current cell is copied as the captcha cell before
                // the state change, so the captcha step works on the number just tried.
                this.presenter.messenger.setPreState(null);
                this.presenter.messenger.setCaptchaCell(this.presenter.messenger.getCell());
                this.presenter.changeState(LoginState.STATE_CAPTCHA);
                //记录需要验证码
                this.presenter.setCaptchaRequested(true);
                handled = true;
                return handled;
            case 40004:
                this.presenter.view.hideLoading();
                this.presenter.view.showPasswordError(response.error);
                handled = true;
                return handled;
            case 41020:
                this.presenter.view.hideLoading();
                this.presenter.view.setPassword("");
                // The three buttons are wired to ConfirmDialogListener, ForgetPwdDialogListener
                // and DismissDialogListener, in that order.
                this.presenter.view.showAlertDialog(this.presenter.view.getBaseActivity(), null, response.error,
                        new LoginDialogs.DialogButton(this.context.getString(R.string.login_unify_switch_code_login), new ConfirmDialogListener(this)),
                        new LoginDialogs.DialogButton(this.context.getString(R.string.login_unify_switch_forget_pwd), new ForgetPwdDialogListener(this)),
                        new LoginDialogs.DialogButton(this.context.getString(R.string.login_unify_switch_cancel), new DismissDialogListener(this)));
                handled = true;
                return handled;
            // The loading indicator is hidden and the password cleared, but no message is shown
            // here.
            default:
                this.presenter.view.hideLoading();
                this.presenter.view.setPassword("");
                EventTracker event = new EventTracker("tone_p_x_login_fail_sw");
                event.addParam("errno", response.errno).send();
                return handled;
        }
        return handled;
    }

}
