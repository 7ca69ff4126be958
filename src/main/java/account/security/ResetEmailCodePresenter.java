/*
 * Sends the email-reset request from the code screen. submit gathers the cell, the earlier verify
 * code, the new email, the stored token and the email code into one ResetEmailParam, and
 * ResetEmailCodeCallback handles the result. The static accessors give that callback the
 * presenter's view.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;

/**
 * 重设邮箱的业务逻辑
 */
public class ResetEmailCodePresenter extends BasePresenter {


    public ResetEmailCodePresenter(@NonNull MultiStepView view, @NonNull Context context) {
        super(view, context);
    }

    public static PageView getView(ResetEmailCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForSuccess(ResetEmailCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForFailure(ResetEmailCodePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submit() {
        view.setFooterText(null);
        // The typed code is saved as the new email, and getEmailCode reads the same view.getCode()
        // again, so newEmail and emailCode carry the same typed text.
        messenger.setNewEmail(view.getCode());
        ResetEmailParam param = new ResetEmailParam(context, getSceneCode())
                .setCell(messenger.getCell())
                .setVerifyCode(messenger.getVerifyCode())
                .setNewEmail(messenger.getNewEmail())
                .setToken(LoginStore.getInstance().getToken())
                .setEmailCode(getEmailCode());
        CaptchaVerifyRequester.getInstance(context).resetEmail(param, new ResetEmailCodeCallback(ResetEmailCodePresenter.this, view));
    }
}
