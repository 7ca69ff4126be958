/*
 * Handles the bindChannel reply requested by VerifyPresenter.jumpToWeChatAuth. It first calls
 * onBackPressed on the view, then branches on errNo, and on success opens the returned bindUrl
 * through the AlipayApi from PayApiFactory.
 */
package app.verify.callback;

import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;

import app.net.rpc.RpcService;
import base.util.CommonParamsUtil;
import lib.core.payment.base.dialog.ConfirmDialog;
import app.core.payment.thirdparty.api.AlipayApi;
import app.core.payment.thirdparty.api.PayApiFactory;

import java.io.IOException;

/**
 * 跳转回调
 */
public class BindUrlCallback implements RpcService.RpcCallback<BindUrlBean> {

    public final VerifyPresenter presenter;

    public BindUrlCallback(VerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BindUrlBean bindUrlBean) {
        // Called before any branch, so it runs for a null bean and for every errNo.
        VerifyPresenter.getView(presenter).onBackPressed();
        if (bindUrlBean == null) {
            VerifyPresenter.getView(presenter).showProgress();
        } else if (101 == bindUrlBean.errNo) {
            VerifyPresenter.getView(presenter).close();
            CommonParamsUtil.handleTokenInvalid(VerifyPresenter.getView(presenter).getContext());
        } else if (bindUrlBean.errNo != 0) {
            VerifyPresenter.getView(presenter).showProgress();
        } else if (bindUrlBean.errNo == 0) {
            AlipayApi alipayApi = PayApiFactory.getAlipayApi(VerifyPresenter.getView(presenter).getContext());
            // When the app is missing, only a ConfirmDialog with auth_alipay_not_installed appears
            // and bindUrl is never opened.
            if (!alipayApi.isInstalled()) {
                ConfirmDialog.show(VerifyPresenter.getView(presenter).getFragment(), VerifyPresenter.getView(presenter).getContext().getString(R.string.auth_alipay_not_installed));
                return;
            }
            alipayApi.openBindUrl(VerifyPresenter.getView(presenter).getContext(), bindUrlBean.bindUrl);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A transport failure is handled like a null bean: onBackPressed, then showProgress.
        VerifyPresenter.getView(presenter).onBackPressed();
        VerifyPresenter.getView(presenter).showProgress();
    }

}
