/*
 * Runs face sign-in. startFaceVerify sends the messenger's face image and phone, together with the
 * configured id list, and FaceSignInCallback routes the reply. On errno 41030,
 * saveSessionAndVerify stores the session id and passes the access token, session id and scene
 * code to the registered auth listener. FaceVerifyListener then resends through startFaceVerify
 * when the result code is 0 to 9. The static handleSignInResponse gives the callback a way to
 * reach the private method.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.google.gson.JsonArray;

import app.login.flow.LoginFlowPresenter;
import app.login.listener.LoginListenerRegistry;
import app.login.listener.model.LoginParams;
import app.core.login.base.net.CaptchaVerifyRequester;
import login.api.LoginConfig;
import login.view.contract.PageView;

public class FaceSignInPresenter extends LoginFlowPresenter<PageView> {

    /**
     * Scene code that LoginParams.setCode passes to the auth listener for face verification.
     */
    public static final int FACE_SCENE_CODE = 30008;

    public FaceSignInPresenter(@NonNull PageView pageView, @NonNull Context context) {
        super(pageView, context);
    }

    public void startFaceVerify() {
        SignInByFaceParam param = new SignInByFaceParam(context, getCommonParams())
                .setFaceImage(messenger.getFaceImage())
                .setPhone(messenger.getPhone());

        JsonArray phone_pwds = new JsonArray();
        if (LoginConfig.getPrimaryId() != -1) {
            phone_pwds.add(LoginConfig.getPrimaryId());
        }
        if (LoginConfig.getSecondaryId() != -1) {
            phone_pwds.add(LoginConfig.getSecondaryId());
        }
        param.setIdList(phone_pwds);
        view.clearFocus();
        CaptchaVerifyRequester.from(context).send(param, new FaceSignInCallback(this, view, this, true));
    }

    private void saveSessionAndVerify(SignInByFaceResponse response) {
        // The session id stays in the messenger. SetPasswordPresenter later sends
        // messenger.getSessionId() in its request.
        messenger.setSessionId(response.sessionId);
        LoginParams params = new LoginParams();
        params.setTitle(response.accessToken);
        params.setName(response.sessionId);
        params.setCode(FACE_SCENE_CODE);
        LoginListenerRegistry.getAuthListener().authenticate(params, new FaceVerifyListener(FaceSignInPresenter.this)::onVerifyResult);
    }

    public static void handleSignInResponse(FaceSignInPresenter presenter, SignInByFaceResponse response) {
        presenter.saveSessionAndVerify(response);
    }
}
