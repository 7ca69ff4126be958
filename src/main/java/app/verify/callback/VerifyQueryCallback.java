/*
 * Handles the channel query sent by VerifyPresenter.setLoading. After onBackPressed it shows the
 * returned pay methods with hideProgress and showVerifyInfo. On errNo 101 it closes and hands off
 * to CommonParamsUtil.handleTokenInvalid, and it dismisses the view on a null bean, any other
 * error, a null or empty payMethods list, or a transport failure.
 */
package app.verify.callback;

import com.didi.payment.auth.api.verify.bean.VerifyBean;

import app.net.rpc.RpcService;
import base.util.CommonParamsUtil;

import java.io.IOException;

public class VerifyQueryCallback implements RpcService.RpcCallback<VerifyBean> {

    public final VerifyPresenter presenter;

    public VerifyQueryCallback(VerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(VerifyBean verifyBean) {
        VerifyPresenter.getView(presenter).onBackPressed();
        if (verifyBean == null) {
            VerifyPresenter.getView(presenter).dismissView();
        } else if (101 == verifyBean.errNo) {
            VerifyPresenter.getView(presenter).close();
            CommonParamsUtil.handleTokenInvalid(VerifyPresenter.getView(presenter).getContext());
        } else if (verifyBean.errNo != 0 || verifyBean.payMethods == null || verifyBean.payMethods.size() == 0) {
            VerifyPresenter.getView(presenter).dismissView();
        } else {
            VerifyPresenter.getView(presenter).hideProgress();
            VerifyPresenter.getView(presenter).showVerifyInfo(verifyBean);
        }
    }

    @Override
    public void onFailure(IOException e) {
        VerifyPresenter.getView(presenter).onBackPressed();
        VerifyPresenter.getView(presenter).dismissView();
    }

}
