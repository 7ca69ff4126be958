/*
 * Handles the verifyIdentity reply started by VerifyPresenter.onFailure and reports to the
 * presenter's listener under requestCode. Success needs errNo 0 and idnetityExist equal to 1; it
 * tracks successClick, hands payload back to the listener and closes the view. Other outcomes show
 * auth_verify_failed and report the server errNo or -4, an errNo of 101 closes and goes to
 * CommonParamsUtil.handleTokenInvalid, and a transport error reports -3.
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

public class IdentityCheckCallback implements RpcService.RpcCallback<IdentityBean> {

    public final VerifyPresenter presenter;
    /**
     * Set from the channelId given to VerifyPresenter.onFailure and echoed in every listener call.
     */
    public final int requestCode;
    /**
     * The payload sent with the check, returned unchanged to onSuccess.
     */
    public final String payload;

    public IdentityCheckCallback(VerifyPresenter presenter, int requestCode, String payload) {
        this.presenter = presenter;
        this.requestCode = requestCode;
        this.payload = payload;
    }

    @Override
    public void onSuccess(IdentityBean identityBean) {
        // Runs before the bean is inspected, for every outcome including a null bean.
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
                VerifyPresenter.getListener(presenter).onSuccess(requestCode, payload);
            }
            VerifyPresenter.getView(presenter).close();
        } else {
            //认证失败
            ToastUtils.show(VerifyPresenter.getView(presenter).getContext(), R.string.auth_verify_failed);
            if (VerifyPresenter.getListener(presenter) != null) {
                // -4 marks a zero errNo whose idnetityExist is not 1, which keeps it apart from
                // server errNo values and the -3 of onFailure.
                VerifyPresenter.getListener(presenter).onFailure(requestCode, -4);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        VerifyPresenter.getView(presenter).onBackPressed();
        VerifyPresenter.getView(presenter).showProgress();
        // Each listener call is guarded because listener stays null until startVerify sets it.
        if (VerifyPresenter.getListener(presenter) != null) {
            VerifyPresenter.getListener(presenter).onFailure(requestCode, -3);
        }
    }

}
