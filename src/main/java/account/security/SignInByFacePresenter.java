/*
 * Submits a face sign-in. It stores the entered code, then sends the messenger's face token, code,
 * region code and cell with the configured channels, and hands the reply to SignInByFaceCallback
 * with isAutoLogin true.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.google.gson.JsonArray;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.ui.view.MultiStepView;
import login.api.LoginConfig;
import login.view.contract.PageView;

public class SignInByFacePresenter extends BasePresenter {

    public SignInByFacePresenter(@NonNull MultiStepView multiStepView, @NonNull Context context) {
        super(multiStepView, context);
    }

    /**
     * Gives SignInByFaceCallback the view it refreshes on failure.
     */
    public static PageView failStateView(SignInByFacePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submit() {
        view.showLoading(null);
        messenger.setCode(view.getCode());
        SignInByFaceParam param = new SignInByFaceParam(context, getSceneCode())
                .setFaceToken(messenger.getFaceToken())
                .setCode(messenger.getCode())
                .setRegionCode(messenger.getRegionCode())
                .setCell(messenger.getCell());

        JsonArray array = new JsonArray();
        // Each configured channel is added unless it is -1; example: -1 and 5 give [5].
        if (LoginConfig.getPrimaryChannel() != -1) {
            array.add(LoginConfig.getPrimaryChannel());
        }
        if (LoginConfig.getSecondaryChannel() != -1) {
            array.add(LoginConfig.getSecondaryChannel());
        }
        param.setChannels(array);
        view.showLoading(null);
        // This presenter serves as the LoginPresenter; isAutoLogin is true here, unlike in the
        // code sign-in presenters.
        CaptchaVerifyRequester.getInstance(context).request(param,
                new SignInByFaceCallback(this, view, this, true));
    }

}
