/*
 * Sends the chosen password as a ForgetPasswordParam, together with what the messenger holds from
 * earlier steps: phone, country code, token, email, captcha code, verify code and session id. The
 * param also carries the LoginStore ticket. SetPasswordCallback completes the login on errno 0.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import app.login.flow.BaseLoginPresenter;
import login.view.contract.PageView;
import app.login.flow.view.SetPasswordView;
import app.login.state.PasswordEncryptHelper;
import app.login.ui.view.ProfileStateView;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.google.gson.JsonArray;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import login.api.LoginConfig;

public class SetPasswordPresenter extends BaseLoginPresenter<ProfileStateView> implements SetPasswordView {

    public SetPasswordPresenter(@NonNull ProfileStateView loginView, @NonNull Context context) {
        super(loginView, context);
    }

    public static PageView getView(SetPasswordPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void setPassword(String password) {
        ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode())
                .setToken(messenger.getToken())
                .setEmail(messenger.getEmail())
                .setCaptchaCode(messenger.getCaptchaCode())
                .setVerifyCode(messenger.getVerifyCode())
                .setSessionId(messenger.getSessionId())
                .setTicket(LoginStore.getInstance().getTicket());

        // When LoginConfig enables encryption, the password goes through PasswordEncryptHelper and
        // encrypt type 1 is set. Otherwise the plain password is sent and no encrypt type is set.
        if (LoginConfig.isPasswordEncrypted()) {
            param.setEncryptType(1).setPassword(PasswordEncryptHelper.encrypt(context, password));
        } else {
            param.setPassword(password);
        }

        // Ids equal to -1 are skipped, so the list has two entries when both ids are set and is
        // empty when neither is.
        JsonArray phone_pwds = new JsonArray();
        if (LoginConfig.getPrimaryId() != -1) {
            phone_pwds.add(LoginConfig.getPrimaryId());
        }
        if (LoginConfig.getSecondaryId() != -1) {
            phone_pwds.add(LoginConfig.getSecondaryId());
        }
        param.setIdList(phone_pwds);
        // The false argument is the cancelable flag passed to BaseCallback.
        CaptchaVerifyRequester.from(context).send(param, new SetPasswordCallback(SetPasswordPresenter.this, view, false));
    }
}
