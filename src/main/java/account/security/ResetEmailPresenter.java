/*
 * Presenter for binding or changing the email. resetEmail copies the address typed in the view
 * into the shared messenger. It then sends that address, with the phone number and login token,
 * through CaptchaVerifyRequester, using a ResetEmailCallback that holds this presenter and view.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.InputNewEmailView;
import app.login.store.LoginStore;
import app.login.ui.view.EmailView;

/**
 * 邮箱绑定或修改
 */
public class ResetEmailPresenter extends LoginFlowPresenter<EmailView> implements InputNewEmailView {

    public ResetEmailPresenter(@NonNull EmailView emailView, @NonNull Context context) {
        super(emailView, context);
    }

    /**
     * 发送重置邮箱的请求
     */
    @Override
    public void resetEmail() {
        view.setFooterText(null);
        // Writing to the messenger first makes the email that is sent equal to the value later
        // read back from the messenger.
        messenger.setEmail(view.getEmail());

        final String email = messenger.getEmail();
        ResetEmailParam param = new ResetEmailParam(context, getScene())
                .setEmail(email).setCell(messenger.getCell()).setToken(LoginStore.getInstance().getToken());

        CaptchaVerifyRequester.getInstance(context).resetEmail(param, new ResetEmailCallback(this, view));
    }
}
