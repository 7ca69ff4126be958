/*
 * Passenger-side counterpart of the business-manager callback. It forwards activity launches to
 * the UniversalPayPsngerManager's interceptor, keeps the latest view model on the manager, and
 * sends failures to the manager's error handlers by action. Unlike the prepay path,
 * third-party-pay completion repeats the view's last action as the poll action. A GET_PAY_INFO
 * error with code 4 may show a one-button dialog whose confirm tags the order in PayCache. When
 * the interceptor returns true from interceptThirdPayComplete or interceptError, the default
 * handling is skipped.
 */
package app.pay.cashier.ui;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager.Action;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.LogUtil;

import app.util.ResourceUtil;
import app.util5.StringUtils;
import pay.cache.PayCache;

public class PsngerBizCallback implements IUniversalPayBizManager.Callback {
    public final UniversalPayPsngerManager psngerManager;

    public PsngerBizCallback(UniversalPayPsngerManager psngerManager) {
        this.psngerManager = psngerManager;
    }

    @Override
    public void startActivity(Intent intent) {
        if (psngerManager.mInterceptor != null) {
            psngerManager.mInterceptor.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (psngerManager.mInterceptor != null) {
            psngerManager.mInterceptor.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onViewModelUpdated(UniversalViewModel viewModel) {
        if (psngerManager.mInterceptor != null) {
            psngerManager.mInterceptor.onViewModelUpdated(viewModel);
        }
        // The model is stored on the manager before the view update and addSomeOmega run.
        psngerManager.mViewModel = viewModel;
        psngerManager.mView.update(viewModel);
        psngerManager.addSomeOmega();
    }

    @Override
    public void onThirdPayComplete(int channelId) {
        LogUtil.fi("psngerManager onThirdPayComplite channelID: " + channelId);
        if (psngerManager.mInterceptor != null && psngerManager.mInterceptor.interceptThirdPayComplete()) {
            return;
        }
        // Polls with whatever action the view last recorded, not with a fixed action per channel;
        // channelId is only logged.
        psngerManager.getBusinessManager().doPoll(psngerManager.mView.getLastAction());
    }

    @Override
    public void onPaySuccess() {
        LogUtil.fi("payProcess", "psngerManager onPaySuccess");
        psngerManager.mView.showSuccess();
        if (psngerManager.mCallBack != null) {
            psngerManager.mCallBack.onSuccess();
        }
    }

    @Override
    public void onFailure(Action action, Error error) {
        if (psngerManager.mInterceptor != null && psngerManager.mInterceptor.interceptError(action, error)) {
            return;
        }

        if (action == Action.PREPAY) {
            psngerManager.doPrepayError(error);
        } else if (action == Action.PAY) {
            psngerManager.doPayError(error);
        } else if (action == Action.GET_PAY_INFO
                && error.code == 4) {
            // the dialog is shown once per order and only with a message
            if (PayCache.getInstance().hasTag(psngerManager.mPayParams.oid)
                    || StringUtils.isEmpty(error.msg)) {
                // On either condition the error is swallowed and the content view comes back.
                psngerManager.mView.showContent();
                return;
            }

            // The confirm listener gets this callback so that it can reach the manager's view and
            // order id.
            psngerManager.showOneButtonErrorDialog(error.code,
                    error.msg,
                    ResourceUtil.getString(psngerManager.getApplicationContext(), R.string.universal_confirm),
                    new PayInfoErrorConfirmListener(PsngerBizCallback.this)
            );
        } else if (action == Action.CLOSED) {
            // Closed orders get their own dialog, which receives the whole error.
            psngerManager.showClosedDialog(error);
        } else {
            psngerManager.doGetPayInfoError(error);
        }
    }

    @Override
    public void onPayStatusChanged(Action action, PayStatusModel statusModel) {

    }
}
