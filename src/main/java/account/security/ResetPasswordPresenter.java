/*
 * Presenter for the reset-password page. resetPassword reads both password fields from the
 * PasswordInputView and builds a request with the messenger's cell and the LoginStore token. It
 * sends the request through CaptchaVerifyRequester, and ResetPasswordCallback then updates this
 * view. The static getters return the inherited view or context so the callback can reach them.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import login.api.LoginConfig;
import app.login.flow.view.ResetPasswordView;
import app.login.store.LoginStore;
import app.login.ui.view.PasswordInputView;
import app.login.state.PasswordEncryptHelper;

/**
 * 重设密码页面
 */
public class ResetPasswordPresenter extends LoginFlowPresenter<PasswordInputView> implements ResetPasswordView {

    public ResetPasswordPresenter(@NonNull PasswordInputView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * Every getter below returns presenter.view or presenter.context unchanged; only the name
     * differs.
     */
    public static PageView getViewForLoading(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForEmpty(ResetPasswordPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForEmpty(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForSuccess(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForPasswordError(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForError(ResetPasswordPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForError(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForFailureLoading(ResetPasswordPresenter presenter) {
        return presenter.view;
    }

    public static Context getContextForFailure(ResetPasswordPresenter presenter) {
        return presenter.context;
    }

    public static PageView getViewForFailure(ResetPasswordPresenter presenter) {
        return presenter.view;
    }


    @Override
    public void resetPassword() {
        // Runs on each submit, so footer text left from an earlier attempt is reset before the new
        // request goes out.
        view.setFooterText(null);
        ResetPasswordParam param = new ResetPasswordParam(context, messenger.getScene())
                .setCell(messenger.getCell())
                .setToken(LoginStore.getInstance().getToken());
        // When LoginConfig reports encryption, the password and its confirmation are each
        // encrypted with PasswordEncryptHelper and the encrypt flag is set to 1. Otherwise both
        // are sent as typed and no flag is set.
        if (LoginConfig.isPasswordEncrypted()) {
            param.setPassword(PasswordEncryptHelper.encrypt(context, view.getPasswordText()))
                    .setConfirmPassword(PasswordEncryptHelper.encrypt(context, view.getConfirmText()))
                    .setEncryptFlag(1);
        } else {
            param.setPassword(view.getPasswordText()).setConfirmPassword(view.getConfirmText());
        }
        CaptchaVerifyRequester.getInstance(context).resetPassword(param, new ResetPasswordCallback(this));
    }
}
