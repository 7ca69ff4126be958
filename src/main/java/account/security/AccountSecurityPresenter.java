/*
 * Presenter for the email security page, which loads the bound email's status and sends activation
 * emails. Each request clears the footer text, builds a SimpleParam from the current scene and the
 * login token held by LoginStore, and passes a callback to CaptchaVerifyRequester. The static
 * getters let EmailInfoCallback and AccountActionCallback, which live in other classes, reach the
 * protected view and messenger. Every view getter returns the same view object.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.flow.view.PreSetEmailView;
import app.login.store.LoginStore;
import app.login.ui.view.EmailStatusView;

public class AccountSecurityPresenter extends LoginFlowPresenter<EmailStatusView> implements PreSetEmailView {
    public AccountSecurityPresenter(@NonNull EmailStatusView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * Gives EmailInfoCallback the messenger so it can store the fetched email.
     */
    public static FragmentMessenger getMessengerForAccount(AccountSecurityPresenter presenter) {
        return presenter.messenger;
    }

    public static PageView getViewForAccount(AccountSecurityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForUnbind(AccountSecurityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForBind(AccountSecurityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForSecurity(AccountSecurityPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForPassword(AccountSecurityPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void sendActivateEmail() {
        // The footer is cleared before each request so text from an earlier message does not stay
        // on screen.
        view.setFooterText(null);
        SimpleParam param = new SimpleParam(context, getScene()).setToken(LoginStore.getInstance().getToken());
        // The view goes to the BaseCallback base, while the presenter lets the callback reach the
        // view as an EmailStatusView on success.
        CaptchaVerifyRequester.getInstance(context).sendEmailAction(param, new AccountActionCallback(this, view));
    }

    @Override
    public void loadEmailStatus() {
        view.setFooterText(null);
        SimpleParam param = new SimpleParam(context, getScene()).setToken(LoginStore.getInstance().getToken());
        CaptchaVerifyRequester.getInstance(context).getEmailInfo(param, new EmailInfoCallback(this, view));

    }
}
