/*
 * Handles the verifyChannelIdentity reply requested by VerifyPresenter.onStepChanged for channel
 * requestCode. It matches IdentityCheckCallback except that it carries no payload and reports an
 * empty string on success. Success needs errNo 0 and idnetityExist equal to 1; it tracks
 * successClick and closes the view. An errNo of 101 closes and goes to
 * CommonParamsUtil.handleTokenInvalid, other errors toast auth_verify_failed and report errNo or
 * -4, and a transport error reports -3.
 */
package app.verify.callback;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.IdentityBean;

import app.net.rpc.RpcService;
import app.verify.util.AnalyticsConstants;
import app.verify.util.OmegaTracker;
import base.util.CommonParamsUtil;
import app.core.payment.base.widget.ToastUtils;

import java.io.IOException;

public class IdentityQueryCallback implements RpcService.RpcCallback<IdentityBean> {

    public final VerifyPresenter presenter;
    /**
     * The channel id from onStepChanged, passed to every listener call.
     */
    public final int requestCode;

    public IdentityQueryCallback(VerifyPresenter presenter, int requestCode) {
        this.presenter = presenter;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(IdentityBean identityBean) {
        // Called ahead of the branch, so even a null bean leaves the view after onBackPressed and
        // then showProgress.
        VerifyPresenter.getView(presenter).onBackPressed();
        if (identityBean == null) {
            VerifyPresenter.getView(presenter).showProgress();
        } else if (101 == identityBean.errNo) {
            VerifyPresenter.getView(presenter).close();
            CommonParamsUtil.handleTokenInvalid(VerifyPresenter.getView(presenter).getContext());
        } else if (identityBean.errNo != 0) {
            //认证失败
            ToastUtils.show(VerifyPresenter.getView(presenter).getContext(), R.string.auth_verify_failed);
            if (VerifyPresenter.getListener(presenter) != null) {
                VerifyPresenter.getListener(presenter).onFailure(requestCode, identityBean.errNo);
            }
        } else if (identityBean.idnetityExist == 1) {
            //认证成功
            OmegaTracker.track(AnalyticsConstants.EventId.successClick);
            if (VerifyPresenter.getListener(presenter) != null) {
                VerifyPresenter.getListener(presenter).onSuccess(requestCode, "");
            }
            VerifyPresenter.getView(presenter).close();
        } else {
            //认证失败
            ToastUtils.show(VerifyPresenter.getView(presenter).getContext(), R.string.auth_verify_failed);
            // An errNo of 0 with idnetityExist other than 1, for example 0, lands here and is
            // reported as -4.
            if (VerifyPresenter.getListener(presenter) != null) {
                VerifyPresenter.getListener(presenter).onFailure(requestCode, -4);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        VerifyPresenter.getView(presenter).onBackPressed();
        VerifyPresenter.getView(presenter).showProgress();
        if (VerifyPresenter.getListener(presenter) != null) {
            VerifyPresenter.getListener(presenter).onFailure(requestCode, -3);
        }
    }

}
