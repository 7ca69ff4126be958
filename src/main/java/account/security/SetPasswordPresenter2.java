/*
 * Sends the new password chosen on the set-password screen, together with the ticket held in
 * LoginStore and the flow's cell. Whether the password is encrypted first depends on LoginConfig,
 * and SetPasswordCallback2 takes the reply.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;

import login.api.LoginConfig;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.BaseLoginPresenter;
import app.login.flow.view.SetPasswordView;
import app.login.store.LoginStore;
import app.login.ui.view.ProfileStateView;
import app.login.state.PasswordEncryptHelper;

/**
 * The presenter of set password.
 */
public class SetPasswordPresenter2 extends BaseLoginPresenter<ProfileStateView>
    implements SetPasswordView {

    public SetPasswordPresenter2(@NonNull ProfileStateView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void setPassword(String password) {

        SetPasswordParam param =
            new SetPasswordParam(context, getScene()).setTicket(LoginStore.getInstance().getTicket())
                .setCell(getMessenger().getCell());

        // With encryption on, the encrypted text is sent and the flag set to 1 marks it as
        // encrypted; otherwise the password goes as typed.
        if (LoginConfig.isEncryptPassword()) {
            param.setPassword(PasswordEncryptHelper.encrypt(context, password)).setEncrypted(1);
        } else {
            param.setPassword(password);
        }

        CaptchaVerifyRequester.getInstance(context).setPassword(param, new SetPasswordCallback2(this, view));
    }
}
