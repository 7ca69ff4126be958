package account.security;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import app.net.rpc.RpcService;
import app.login.ui.view.MultiStepView;

import java.io.IOException;

public class SetCellEmailCallback implements RpcService.RpcCallback<SetCellResponse> {
    public final SetCellPresenter4 presenter;

    public SetCellEmailCallback(SetCellPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SetCellResponse setCellResponse) {
        ((MultiStepView) SetCellPresenter4.getView(presenter)).hideLoading();
        if (setCellResponse == null) {
            ((MultiStepView) SetCellPresenter4.getCellView(presenter)).showError(SetCellPresenter4.getContext(presenter).getResources().getString(R.string.login_unify_net_error));
            return;
        }
        switch (setCellResponse.errno) {
            case 0:
                ((MultiStepView) SetCellPresenter4.getPasswordView(presenter)).setIconResId(-1);
                break;
            default:
                ((MultiStepView) SetCellPresenter4.getErrorView(presenter)).refreshState();
                ((MultiStepView) SetCellPresenter4.getVerifyView(presenter)).showError(!TextUtils.isEmpty(setCellResponse.error) ? setCellResponse.error : SetCellPresenter4.getErrorContext(presenter).getResources().getString(R.string.login_unify_net_error));
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        ((MultiStepView) SetCellPresenter4.getLoadingView(presenter)).hideLoading();
        ((MultiStepView) SetCellPresenter4.getCloseView(presenter)).showError(SetCellPresenter4.getLoadingContext(presenter).getResources().getString(R.string.login_unify_net_error));
    }
}
