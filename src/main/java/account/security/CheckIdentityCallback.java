/*
 * Handles the reply to the identity check sent by CheckIdentityPresenter.submitIdentity. On
 * success it hides loading, then acts on errno: it starts face verification through a new
 * FaceSignInPresenter, shows a confirm dialog and sends a tracking event, or shows the server's
 * error text. A null response or a network failure shows the generic network error. The
 * presenter's view and context are reached through its static getters.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import java.io.IOException;

import app.util5.StringUtils;
import app.login.state.EventTracker;
import app.login.ui.view.UserNameView;
import app.net.rpc.RpcService;

public class CheckIdentityCallback implements RpcService.RpcCallback<BaseResponse> {
    public final CheckIdentityPresenter presenter;

    public CheckIdentityCallback(CheckIdentityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Loading is hidden first so that every success path clears it, including the
        // null-response path.
        CheckIdentityPresenter.getViewForIdentity(presenter).hideLoading();

        if (response == null) {
            ((UserNameView) CheckIdentityPresenter.getViewForError(presenter))
                    .showError(CheckIdentityPresenter.getContextForIdentity(presenter).getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 0:
                // For errno 0, the face flow reuses this presenter's view and context.
                new FaceSignInPresenter(CheckIdentityPresenter.getViewForRetry(presenter), CheckIdentityPresenter.getContextForRetry(presenter)).startFaceVerify();
                break;
            case 41010:
                // For errno 41010, the dialog's button gets an IdentityDialogClickListener that
                // holds this callback.
                CheckIdentityPresenter.getViewForButton(presenter).showConfirmDialog(CheckIdentityPresenter.getContextForDialog(presenter)
                        .getString(R.string.login_unify_check_identity_fail),
                        CheckIdentityPresenter.getContextForButton(presenter).getString(R.string.login_unify_str_know_btn),
                        new IdentityDialogClickListener(this));
                new EventTracker("pub_real_name_login_typewrg_sw").send();
                break;
            // Falls back to the generic network-error string when the server sends no error text.
            default:
                ((UserNameView) CheckIdentityPresenter.getViewForTitle(presenter))
                        .showError(StringUtils.isEmpty(response.error) ? CheckIdentityPresenter.getContextForTitle(presenter)
                                .getString(R.string.login_unify_net_error) : response.error);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        ((UserNameView) CheckIdentityPresenter.getViewForCheck(presenter))
                .showError(CheckIdentityPresenter.getContextForCheck(presenter)
                        .getString(R.string.login_unify_net_error));
    }

}
