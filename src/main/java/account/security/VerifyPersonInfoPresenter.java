/*
 * Sends the identity verification request and reacts to its outcome. startVerify stores the
 * entered code in the messenger and sends a request of verify type 6. The request is built from
 * the token, credential and session held in LoginStore and the messenger's verify cell.
 * VerifyPersonInfoCallback then handles the reply and calls onVerifySuccess on errno 0.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;

/**
 * 用户信息验证presenter
 */
public class VerifyPersonInfoPresenter extends BasePresenter {

    public VerifyPersonInfoPresenter(@NonNull MultiStepView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void startVerify() {
        view.setFooterText(context.getString(R.string.login_unify_code_verifying));
        messenger.setInputCode(view.getCode());
        VerifyPersonInfoParam param = new VerifyPersonInfoParam(context, getSceneCode());
        param.setToken(LoginStore.getInstance().getToken());
        param.setCredential(LoginStore.getInstance().getCredential());
        param.setVerifyType(6);
        param.setSessionId(LoginStore.getInstance().getSession());
        param.setCell(messenger.getVerifyCell());

        CaptchaVerifyRequester.getInstance(context).send(param, new VerifyPersonInfoCallback(this));
    }

    /** The digits picked one of the number's accounts: it is signed in. */
    public void onVerifySuccess(VerifyPersonInfoResponse response) {
        view.hideLoading();
        // Loading is hidden before the shared success handling takes over.
        handleLoginSuccess(response);
    }

    /** "Not my information": the person is none of the number's accounts. */
    @Override
    public void onReset() {
        view.showForgetOptions();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBack() {
        // Back handling is delegated to the view.
        view.onBackClick();
    }
}
