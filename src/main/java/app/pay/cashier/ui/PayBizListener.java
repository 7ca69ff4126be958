/*
 * Receives the business manager's callbacks for the one-car pay flow and applies them to
 * UniversalPayOneCarManager. Activity starts go through the interceptor, view model updates are
 * stored and drawn, success is shown and reported, and failures go to the manager's error
 * handlers. When present, the interceptor gets the first chance at third-party completion and at
 * errors, and can stop the default handling.
 */
package app.pay.cashier.ui;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.sdk.util.LogUtil;

import app.util.ResourceUtil;
import app.util5.StringUtils;
import pay.cache.PayCache;

public class PayBizListener implements IUniversalPayBizManager.Callback {
    public final UniversalPayOneCarManager manager;

    public PayBizListener(UniversalPayOneCarManager manager) {
        this.manager = manager;
    }

    @Override
    public void startActivity(Intent intent) {
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int reason) {
        if (null != manager.mInterceptor) {
            manager.mInterceptor.startActivityForResult(intent, reason);
        }
    }

    @Override
    public void onViewModelUpdated(UniversalViewModel viewModel) {

        // The interceptor sees the model before the manager stores and draws it, and the Omega
        // events are added only after the view update.
        if (null != manager.mInterceptor) {
            manager.mInterceptor.onViewModelUpdated(viewModel);
        }

        manager.mViewModel = viewModel;
        manager.mView.update(viewModel);
        manager.addSomeOmega();
    }

    @Override
    public void onThirdPayComplete(int thirdPayMethod) {
        LogUtil.fi("psngerManager onThirdPayComplite channelID: " + thirdPayMethod);
        // With no interceptor, or when it declines, the result is polled using the view's last
        // action.
        if (null == manager.mInterceptor || !manager.mInterceptor.interceptThirdPayComplete()) {
            manager.getBusinessManager().doPoll(manager.mView.getLastAction());
        }
    }

    @Override
    public void onPaySuccess() {
        LogUtil.fi("payProcess", "psngerManager onPaySuccess");
        // Success shows on the view before the host callback is told.
        manager.mView.showSuccess();
        if (null != manager.mCallBack) {
            manager.mCallBack.onSuccess();
        }
    }

    @Override
    public void onFailure(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error data) {
        // Errors go by action. PREPAY and PAY have their own handlers, GET_PAY_INFO with code 4
        // gets the tag check, and CLOSED shows the closed dialog. Every other case, GET_PAY_INFO
        // with another code included, goes to doGetPayInfoError.
        if (null == manager.mInterceptor || !manager.mInterceptor.interceptError(action, data)) {
            if (action == IUniversalPayBizManager.Action.PREPAY) {
                this.manager.doPrepayError(data);
            } else if (action == IUniversalPayBizManager.Action.PAY) {
                this.manager.doPayError(data);
            } else if (action == IUniversalPayBizManager.Action.GET_PAY_INFO && data.code == 4) {
                // An order already tagged by ErrorDialogClickListener, or a failure with an empty
                // message, just shows content. So once the user confirms the dialog, later code-4
                // failures for that order skip it while the cache keeps the tag.
                if (PayCache.getInstance().hasTag(this.manager.mPayParams.oid) || StringUtils.isEmpty(data.msg)) {
                    this.manager.mView.showContent();
                } else {
                    this.manager.showOneButtonErrorDialog(data.code, data.msg,
                            ResourceUtil.getString(manager.getApplicationContext(), R.string.universal_confirm),
                            new ErrorDialogClickListener(this));
                }
            } else if (action == IUniversalPayBizManager.Action.CLOSED) {
                this.manager.showClosedDialog(data);
            } else {
                this.manager.doGetPayInfoError(data);
            }
        }
    }

    @Override
    public void onPayStatusChanged(IUniversalPayBizManager.Action action, PayStatusModel payStatusModel) {
    }
}
