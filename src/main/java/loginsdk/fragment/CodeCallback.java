/*
 * Handles the reply to a verification-code send request, and every path first hides the loading
 * indicator. On errno 0 it stores the returned code type, prompt and voice-support flag in the
 * shared FragmentMessenger and moves the view from the current state to nextState. Errno 41002
 * instead routes to the captcha screen after saving the current state and input. Any other errno
 * shows an error message and sends a tracking event.
 */
package loginsdk.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.base.fragment.LoginScreenSwitcher;
import app.login.state.EventTracker;
import app.net.rpc.RpcService;

import java.io.IOException;

import login.view.contract.PageView;

public final class CodeCallback implements RpcService.RpcCallback<CodeMtResponse> {

    public final PageView view;
    public final LoginState state;
    public final FragmentMessenger messenger;
    public final int mode;
    public final LoginState nextState;
    public final String input;
    public final Context context;

    /**
     * The messenger is shared with other login screens, so values written here are what later
     * screens read.
     */
    public CodeCallback(PageView view, LoginState currentState, FragmentMessenger messenger, int mode,
                 LoginState nextState, String input, Context context) {
        this.view = view;
        this.state = currentState;
        this.messenger = messenger;
        this.mode = mode;
        this.nextState = nextState;
        this.input = input;
        this.context = context;
    }

    @Override
    public void onSuccess(CodeMtResponse response) {
        view.hideLoading();
        // A null reply is treated the same as a network failure.
        if (null == response) {
            view.showError(context.getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 0:
                // The new-code state keeps its code type in a separate messenger slot from the
                // normal one.
                if (state == LoginState.STATE_NEW_CODE) {
                    messenger.setNewCodeType(response.code_type);
                } else {
                    messenger.setCodeType(response.code_type);
                }
                // 下发语音验证码(code_type 为 1)且 mode 不为 1 时做标记
                if (mode != 1 && response.code_type == 1) {
                    messenger.setVoiceCode(1);
                }
                messenger.setPrompt(response.prompt);
                messenger.setVoiceSupport(response.voiceSupport);
                // Only code_type 0 shows the SMS-sent toast; for example, code_type 1 sets the
                // voice flag above (when mode is not 1) but shows no toast.
                if (response.code_type == 0) {
                    view.showInfo(context.getString(R.string.login_unify_send_sms_code_success));
                }
                LoginScreenSwitcher.transform(state, nextState, view);
                break;
            case 41002:
                // 41002: 进入图形验证码页
                messenger.setPreState(state);
                messenger.setCaptchaInput(input);
                LoginScreenSwitcher.transform(nextState, LoginState.STATE_CAPTCHA, view);
                break;
            default:
                // A null or empty error text falls back to the generic network-error string, so
                // the toast is never blank.
                String errorMsg = TextUtils.isEmpty(response.error) ?
                context.getString(R.string.login_unify_net_error) : response.error;
                view.showError(errorMsg);

                // The tracking event records the server errno and the exact message shown.
                new EventTracker("tone_p_x_toast_sw")
                        .add("err_code", response.errno)
                        .add("err_massage", errorMsg)
                        .send();
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        view.hideLoading();
        view.showError(context.getString(R.string.login_unify_net_error));
        e.printStackTrace();
    }
}
