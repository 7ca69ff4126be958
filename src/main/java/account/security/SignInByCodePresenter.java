/*
 * Submits the certification step of a code sign-in. It copies name, region code and account id
 * from the view into the messenger, then builds a sign-in request from them plus the stored code,
 * cell and session id. The reply goes to SignInByCodeCallback, and the static accessors give that
 * callback the shared view.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.google.gson.JsonArray;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.CertificationView;
import app.login.ui.view.ProfileView;
import login.api.LoginConfig;
import login.view.contract.PageView;

public class SignInByCodePresenter extends LoginFlowPresenter<ProfileView> implements CertificationView {

    public SignInByCodePresenter(@NonNull ProfileView profileView, @NonNull Context context) {
        super(profileView, context);
    }

    public static PageView idCheckLoadingView(SignInByCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView idCheckMessageView(SignInByCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView failLoadingView(SignInByCodePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submitCertification() {
        view.showLoading(null);
        // Stored on the messenger first, so the request below reads every field from one place.
        messenger.setName(view.getName())
                .setRegionCode(view.getRegionCode())
                .setAccountId(view.getAccountId());

        SignInByCodeParam param = new SignInByCodeParam(context, getSceneCode())
                .setCode(messenger.getCode())
                .setCell(messenger.getCell())
                .setRegionCode(messenger.getRegionCode())
                .setName(messenger.getName())
                .setSessionId(messenger.getSessionId())
                .setAccountId(messenger.getAccountId());
        // Channels are the configured primary and secondary values, each left out when -1.
        // Example: primary 2 and secondary -1 give [2], and both -1 give an empty array.
        JsonArray array = new JsonArray();
        if (LoginConfig.getPrimaryChannel() != -1) {
            array.add(LoginConfig.getPrimaryChannel());
        }
        if (LoginConfig.getSecondaryChannel() != -1) {
            array.add(LoginConfig.getSecondaryChannel());
        }
        param.setChannels(array);
        CaptchaVerifyRequester.getInstance(context).request(param,
                new SignInByCodeCallback(this, view, this, false));
    }
}
