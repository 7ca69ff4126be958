/*
 * Handles the reply to ResetPasswordPresenter.resetPassword. It hides loading, then shows an
 * inline password error, marks success on the view, or shows a general error. View and context
 * come through the presenter's static getters. The success path and the other-errno path each
 * record a tracking event.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import app.net.rpc.RpcService;
import app.login.ui.view.PasswordInputView;
import app.login.state.EventTracker;

import java.io.IOException;

public class ResetPasswordCallback implements RpcService.RpcCallback<BaseResponse> {

    public final ResetPasswordPresenter presenter;


    public ResetPasswordCallback(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        ResetPasswordPresenter.getViewForLoading(presenter).hideLoading();
        // A null reply shows the net-error string, read through the context's resources.
        if (baseResponse == null) {
            ResetPasswordPresenter.getViewForEmpty(presenter).showError(ResetPasswordPresenter.getContextForEmpty(presenter).getResources().getString(R.string.login_unify_net_error));
            return;
        }
        switch (baseResponse.errno) {
            // Codes 40005 and 40006 show the server text under the password inputs, which needs
            // the view to be a PasswordInputView for the cast.
            case 40005:
            case 40006:
                ((PasswordInputView) ResetPasswordPresenter.getViewForPasswordError(presenter)).showPasswordError(baseResponse.error);
                break;
            case 0:
                ResetPasswordPresenter.getViewForSuccess(presenter).setIconResId(-1);
                new EventTracker("").track();
                break;
            default:
                // Other codes show the server message, or net-error when it is empty. The errno is
                // attached to the tracking event.
                ResetPasswordPresenter.getViewForError(presenter).showError(!TextUtils.isEmpty(baseResponse.error) ? baseResponse.error : ResetPasswordPresenter.getContextForError(presenter).getResources().getString(R.string.login_unify_net_error));
                new EventTracker("").add("errno", baseResponse.errno).track();
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        ResetPasswordPresenter.getViewForFailureLoading(presenter).hideLoading();
        ResetPasswordPresenter.getViewForFailure(presenter).showError(ResetPasswordPresenter.getContextForFailure(presenter).getResources().getString(R.string.login_unify_net_error));
    }
}
