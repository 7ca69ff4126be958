/*
 * Handles the reply to a request made by RealNameNoticePresenter, reaching that presenter's view
 * and context through its static getters. On a response it hides loading, then acts on errno: it
 * moves the flow to the identity-check state, fills the phone field or shows the error, opens the
 * no-identity dialog, or shows the server's error. A null response or a network failure shows the
 * generic network error.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.utils.LoginState;

import java.io.IOException;

import app.util5.StringUtils;
import app.login.ui.view.PhoneView;
import app.net.rpc.RpcService;

public class ResetIdentityCallback implements RpcService.RpcCallback<BaseResponse> {
    public final RealNameNoticePresenter presenter;

    public ResetIdentityCallback(RealNameNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        RealNameNoticePresenter.getViewForLoading(presenter).hideLoading();
        if (response == null) {
            RealNameNoticePresenter.getViewForError(presenter).showError(RealNameNoticePresenter.getContextForError(presenter)
                    .getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 0:
                presenter.changeState(LoginState.STATE_CHECK_IDENTITY);
                break;
            case 40001:
                // For errno 40001, when the view is a PhoneView the response's error text is put
                // into the phone field. Otherwise it is shown as an error, falling back to the
                // network-error string when that text is empty.
                if (RealNameNoticePresenter.getViewForNext(presenter) instanceof PhoneView) {
                    ((PhoneView) RealNameNoticePresenter.getViewForToast(presenter)).setPhone(response.error);
                } else {
                    RealNameNoticePresenter.getViewForFailure(presenter).showError(StringUtils.isEmpty(response.error) ? RealNameNoticePresenter.getContextForFailure(presenter)
                            .getString(R.string.login_unify_net_error) : response.error);
                }
                break;
            case 41003:
                // For errno 41003, the dialog is opened through the presenter's static helper.
                RealNameNoticePresenter.openNoIdentityDialog(presenter);
                break;
            default:
                RealNameNoticePresenter.getViewForClose(presenter).showError(StringUtils.isEmpty(response.error) ? RealNameNoticePresenter.getContextForDialog(presenter)
                        .getString(R.string.login_unify_net_error) : response.error);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // On a network failure the error is shown before loading is hidden, which is the reverse
        // of the order used in onSuccess.
        RealNameNoticePresenter.getViewForDialog(presenter).showError(RealNameNoticePresenter.getContextForCall(presenter)
                .getString(R.string.login_unify_net_error));
        RealNameNoticePresenter.getViewForCancel(presenter).hideLoading();
    }
}
