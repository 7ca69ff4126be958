/*
 * Gathers the identity form of the forget-password flow and sends it as a forget-password request.
 * submitCertification clears the footer and copies the form's name, region code and account id
 * into the shared messenger. It then builds the request from the messenger's cell, role, country
 * id and the values just stored. Configured support types are attached, and the request goes
 * through the captcha requester, with IdCheckCallback taking the reply along with this presenter
 * and the view.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.google.gson.JsonArray;

import login.api.LoginConfig;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.CertificationView;
import app.login.ui.view.ProfileView;

/**
 * The presenter of forget password.
 */
public class ForgetPasswordIdCheckPresenter extends LoginFlowPresenter<ProfileView>
    implements CertificationView {

    public ForgetPasswordIdCheckPresenter(@NonNull ProfileView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitCertification() {
        view.setFooterText(null);

        // The form values go into the messenger first, because the request below reads them back
        // from it.
        messenger.setName(view.getName())
            .setLastName(view.getRegionCode())
            .setIdNumber(view.getAccountId());

        ForgetPasswordParam param =
            new ForgetPasswordParam(context, getScene()).setCell(messenger.getCell())
                .setRole(messenger.getRole())
                .setCountryId(messenger.getCountryId())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName())
                .setIdNumber(messenger.getIdNumber());

        // -1 means the type is not configured
        JsonArray supportList = new JsonArray();
        // Each type is added only when configured, so when both are -1 the request carries an
        // empty list.
        if (LoginConfig.getSupportType() != -1) {
            supportList.add(LoginConfig.getSupportType());
        }
        if (LoginConfig.getExtraSupportType() != -1) {
            supportList.add(LoginConfig.getExtraSupportType());
        }
        param.setSupportList(supportList);
        CaptchaVerifyRequester.getInstance(context).forgetPassword(param, new IdCheckCallback(this, view));
    }
}
