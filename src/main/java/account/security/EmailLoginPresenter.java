/*
 * Sends the email entered on a TitleView-backed page through CaptchaVerifyRequester as a
 * ForgetPasswordParam. The request also carries the phone, country code and token held in the
 * messenger. EmailCheckCallback takes the reply and moves to the set-password state on errno
 * 41004.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.google.gson.JsonArray;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.VerifyEmailView;
import app.login.ui.view.TitleView;
import app.util5.StringUtils;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.api.LoginConfig;

public class EmailLoginPresenter extends LoginFlowPresenter<TitleView> implements VerifyEmailView {

    public EmailLoginPresenter(@NonNull TitleView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitEmail() {
        // The only check is a non-empty email containing "@"; anything else shows the email error
        // and sends nothing.
        if (StringUtils.isEmpty(view.getEmail()) || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
        } else {
            view.setFooterText(null);
            // The email is stored in the messenger first and then read back for the param.
            // SetPasswordPresenter also reads messenger.getEmail() when it builds its request.
            messenger.setEmail(view.getEmail());
            ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                    .setPhone(messenger.getPhone())
                    .setCountryCode(messenger.getCountryCode())
                    .setToken(messenger.getToken())
                    .setEmail(messenger.getEmail());

            // Each configured id is added only when it is not -1, so the array holds zero, one or
            // two entries. For example, a primary id of 5 and a secondary id of -1 give [5].
            JsonArray pwds = new JsonArray();
            if (LoginConfig.getPrimaryId() != -1) {
                pwds.add(LoginConfig.getPrimaryId());
            }
            if (LoginConfig.getSecondaryId() != -1) {
                pwds.add(LoginConfig.getSecondaryId());
            }
            param.setIdList(pwds);
            CaptchaVerifyRequester.from(context).send(param, new EmailCheckCallback(this, view));
        }
    }
}
