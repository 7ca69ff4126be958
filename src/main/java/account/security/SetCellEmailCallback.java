/*
 * Handles the set-cell reply for SetCellOldCodePresenter. It hides loading, then marks success on
 * the view, or for any nonzero errno refreshes the view state and shows an error. Each view access
 * uses a differently named static getter and is cast to MultiStepView, so the presenter's view
 * must be one or the cast throws.
 */
package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import app.net.rpc.RpcService;
import app.login.ui.view.MultiStepView;

import java.io.IOException;

public class SetCellEmailCallback implements RpcService.RpcCallback<SetCellResponse> {
    public final SetCellOldCodePresenter presenter;

    public SetCellEmailCallback(SetCellOldCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SetCellResponse setCellResponse) {
        ((MultiStepView) SetCellOldCodePresenter.getView(presenter)).hideLoading();
        // A null reply shows only the net-error string; there is no state refresh on this path.
        if (setCellResponse == null) {
            ((MultiStepView) SetCellOldCodePresenter.getCellView(presenter)).showError(SetCellOldCodePresenter.getContext(presenter).getResources().getString(R.string.login_unify_net_error));
            return;
        }
        switch (setCellResponse.errno) {
            case 0:
                ((MultiStepView) SetCellOldCodePresenter.getPasswordView(presenter)).setIconResId(-1);
                break;
            // Any nonzero errno refreshes state first, then shows the server message, or net-error
            // when that message is empty.
            default:
                ((MultiStepView) SetCellOldCodePresenter.getErrorView(presenter)).refreshState();
                ((MultiStepView) SetCellOldCodePresenter.getVerifyView(presenter)).showError(!TextUtils.isEmpty(setCellResponse.error) ? setCellResponse.error : SetCellOldCodePresenter.getErrorContext(presenter).getResources().getString(R.string.login_unify_net_error));
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        ((MultiStepView) SetCellOldCodePresenter.getLoadingView(presenter)).hideLoading();
        ((MultiStepView) SetCellOldCodePresenter.getCloseView(presenter)).showError(SetCellOldCodePresenter.getLoadingContext(presenter).getResources().getString(R.string.login_unify_net_error));
    }
}
