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
        RealNameNoticePresenter.getView(presenter).hideLoading();
        if (response == null) {
            RealNameNoticePresenter.getViewForStart(presenter).showError(RealNameNoticePresenter.getContext(presenter)
                    .getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 0:
                presenter.changeState(LoginState.STATE_CHECK_IDENTITY);
                break;
            case 40001:
                if (RealNameNoticePresenter.getViewForEnd(presenter) instanceof PhoneView) {
                    ((PhoneView) RealNameNoticePresenter.getViewForShow(presenter)).setPhone(response.error);
                } else {
                    RealNameNoticePresenter.getViewForCall(presenter).showError(StringUtils.isEmpty(response.error) ? RealNameNoticePresenter.getContextForDial(presenter)
                            .getString(R.string.login_unify_net_error) : response.error);
                }
                break;
            case 41003:
                RealNameNoticePresenter.invokeNoIdentityDialog(presenter);
                break;
            default:
                RealNameNoticePresenter.getViewForClose(presenter).showError(StringUtils.isEmpty(response.error) ? RealNameNoticePresenter.getContextForStart(presenter)
                        .getString(R.string.login_unify_net_error) : response.error);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        RealNameNoticePresenter.getViewForDialog(presenter).showError(RealNameNoticePresenter.getActivityContext(presenter)
                .getString(R.string.login_unify_net_error));
        RealNameNoticePresenter.getViewForTrack(presenter).hideLoading();
    }
}
