/*
 * Handles the verify-code RPC reply for PhoneVerifyPresenter, reaching its view, context and
 * messenger through static accessors. Loading is hidden first. A null reply shows the net-error
 * title. Errno 0 stores the returned access token in the messenger and then navigates the
 * MultiStepView with -1. A transport failure hides loading, sets the net-error title and prints
 * the stack trace.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;

import java.io.IOException;

import app.login.ui.view.MultiStepView;
import app.net.rpc.RpcService.RpcCallback;

public class VerifyCodeCallback implements RpcCallback<VerifyCodeResponse> {
    public final PhoneVerifyPresenter presenter;

    public VerifyCodeCallback(PhoneVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(VerifyCodeResponse rpcResponse) {
        PhoneVerifyPresenter.loadingView(presenter).hideLoading();
        if (rpcResponse == null) {
            PhoneVerifyPresenter.toastView(presenter).setTitleResId(R.string.login_unify_net_error);
        } else {
            // A non-zero errno shows the server message, or the net-error text when that is empty,
            // and also hides loading.
            if (rpcResponse.errno != 0) {
                PhoneVerifyPresenter.errorView(presenter).showError(TextUtils.isEmpty(rpcResponse.error) ?
                        PhoneVerifyPresenter.contextOf(presenter).getString(R.string.login_unify_net_error) : rpcResponse.error);
                PhoneVerifyPresenter.codeView(presenter).hideLoading();
            } else {
                // The access token is stored before navigateTo(-1) runs, so it is already in the
                // messenger when the view changes step.
                PhoneVerifyPresenter.messengerOf(presenter).setAccessToken(rpcResponse.access_token);
                ((MultiStepView) PhoneVerifyPresenter.stateView(presenter)).navigateTo(-1);
            }
        }
    }

    @Override
    public void onFailure(IOException ioException) {
        PhoneVerifyPresenter.resultView(presenter).hideLoading();
        PhoneVerifyPresenter.dialogView(presenter).setTitleResId(R.string.login_unify_net_error);
        ioException.printStackTrace();
    }
}
