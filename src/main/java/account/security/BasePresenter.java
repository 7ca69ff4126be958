package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.ForgetView;
import app.login.state.RolePopupHelper.RoleItem;
import app.login.ui.view.MultiStepView;
import app.net.rpc.RpcService;

/**
 * Base of the presenters of the code screen (sign in by code, change phone, forget password...):
 * it sends the code to the flow's phone, counts the tries, and hands the typed code to submit.
 */
public class BasePresenter extends LoginFlowPresenter<MultiStepView> implements ForgetView {
    public static final int CODE_LENGTH = 6;
    public List<RoleItem> choices;
    public List<RoleItem> choiceItems;
    public int retryCount;
    public int step;

    public BasePresenter(@NonNull MultiStepView view, @NonNull Context context) {
        super(view, context);
    }

    /** Sends a code to the flow's phone number. */
    public void requestCode() {
        view.showLoading(null);
        CodeMtParam param = new CodeMtParam(context, getSceneCode()).setCell(getPhone())
                .setCodeType(messenger.getCodeType());
        CaptchaVerifyRequester.getInstance(context).sendCode(param, new RpcService.RpcCallback<CodeMtResponse>() {
            @Override
            public void onSuccess(CodeMtResponse response) {
                view.hideLoading();
                if (response != null && response.errno == 0) {
                    messenger.setCodeType(response.code_type);
                    messenger.setVoiceSupport(response.voiceSupport);
                    view.showInfo(context.getString(R.string.login_unify_send_sms_code_success));
                    showCountdown();
                } else {
                    view.showError(response != null && response.error != null ? response.error
                            : context.getString(R.string.login_unify_net_error));
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getString(R.string.login_unify_net_error));
            }
        });
    }

    /** Sends the typed code on: each screen's own request; by default the flow's retrieve request. */
    public void submit() {
        messenger.setVerifyCode(view.getCode());
        startVerify();
    }

    /** The request that checks what was typed: the flow's retrieve request, or a screen's own check. */
    public void startVerify() {
        sendRetrieveRequest();
    }

    @Override
    public void submitCode() {
        submit();
    }

    public void submitSetCell(boolean realNameAuth, boolean force) {
        submit();
    }

    public List<RoleItem> getChoices() {
        if (choices == null) {
            choices = new ArrayList<>();
        }
        return choices;
    }

    public List<RoleItem> getChoiceItems() {
        return getChoices();
    }

    @Override
    public List<RoleItem> getRoleItems() {
        return getChoiceItems();
    }

    /** Another way to get the code (voice, email...). */
    public void selectChoice(int choice) {
        messenger.setCodeType(choice);
        requestCode();
    }

    public int getCodeLength() {
        return CODE_LENGTH;
    }

    @Override
    public String getPhone() {
        return messenger.getCell();
    }

    public void updateView() {
        updateTitle();
    }

    /** The code typed on the screen. */
    public String getEmailCode() {
        return view.getCode();
    }

    public void sendRetrieveRequest() {
    }

    public void onNextClick() {
        submit();
    }

    public void onForgetClick() {
    }

    public void onBack() {
        view.onBackClick();
    }

    public void onCancel() {
    }

    public void onDestroy() {
    }

    // ---- ForgetView

    @Override
    public void setButtons(boolean loading, boolean verify) {
        view.setNextEnabled(!loading && verify);
    }

    @Override
    public void showCountdown() {
        view.refreshState();
    }

    @Override
    public void showErrorCode(int count) {
        retryCount = count;
        view.showError();
    }

    @Override
    public void hideKeyboard() {
        view.hideKeyboard();
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setStep(int step) {
        this.step = step;
        view.showStep(step);
    }

    @Override
    public void showStep(int step) {
        retryCount++;
        requestCode();
    }

    /** The code did not come: send it again. */
    @Override
    public void onReset() {
        requestCode();
    }

    @Override
    public void showFinish() {
        view.hideKeyboard();
    }
}
