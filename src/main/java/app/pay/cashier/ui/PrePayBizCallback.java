/*
 * Routes callbacks from the universal pay business manager into a UniversalPrePayManager. Activity
 * launches go through the manager's interceptor, view-model updates reach both the interceptor and
 * the view, and third-party-pay completion and failures are sent on by channel id or by action to
 * the matching poll or error handler. The interceptor is optional: when it is null, launches are
 * dropped, and when it returns true from interceptThirdPayComplete or interceptError, the default
 * handling below is skipped. Success shows the success state first and only then notifies
 * mCallBack, if one is set.
 */
package app.pay.cashier.ui;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.UniversalPayChannelManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager.Action;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.didi.universal.pay.sdk.net.model.Error;

public class PrePayBizCallback implements IUniversalPayBizManager.Callback {
    public final UniversalPrePayManager prePayManager;

    public PrePayBizCallback(UniversalPrePayManager mUniversalPrePayManager) {
        prePayManager = mUniversalPrePayManager;
    }

    @Override
    public void startActivity(Intent intent) {
        // Without an interceptor there is nothing to launch with, so the intent is dropped.
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onViewModelUpdated(UniversalViewModel viewModel) {
        if (prePayManager.mInterceptor != null) {
            prePayManager.mInterceptor.onViewModelUpdated(viewModel);
        }
        // The view is updated after the interceptor sees the model, and is updated even when no
        // interceptor is set.
        prePayManager.mView.update(viewModel);
    }

    @Override
    public void onThirdPayComplete(int channelId) {
        if (prePayManager.mInterceptor != null && prePayManager.mInterceptor.interceptThirdPayComplete()) {
            return;
        }

        // Channel 0 and platform channels poll with the pay-button action; channel 2005, for
        // example, polls guaranty info in PollState.GUARANTY, and any other non-platform id polls
        // pay info.
        if (channelId == 0
                || UniversalPayChannelManager.isPlatformPayChannel(channelId)) {
            prePayManager.mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_PAY_BTN);
        } else if (channelId == 2004
                || channelId == 2005
                || channelId == 2006) {
            // these channels poll the guaranty state
            prePayManager.mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
        } else {
            prePayManager.mBusinessManager.doPoll(IUniversalPayView.Action.GET_PAY_INFO);
        }
    }

    @Override
    public void onPaySuccess() {
        prePayManager.mView.showSuccess();
        if (prePayManager.mCallBack != null) {
            prePayManager.mCallBack.onSuccess();
        }
    }

    @Override
    public void onFailure(Action action, Error error) {
        if (prePayManager.mInterceptor != null && prePayManager.mInterceptor.interceptError(action, error)) {
            return;
        }

        // Actions are checked in this order; any action not listed here, GET_PAY_INFO included,
        // falls through to doGetPayInfoError.
        if (action == Action.PREPAY) {
            prePayManager.doPrepayError(error);
        } else if (action == Action.PAY) {
            prePayManager.doPayError(error);
        } else if (action == Action.GET_GUARANTY_INFO
                || action == Action.PRE_GUARANTY
                || action == Action.POLL_GUARANTY) {
            // The three guaranty actions share one error path, which also receives the action that
            // failed.
            prePayManager.showGuarantyError(error.code, error.msg, action);
        } else if (action == Action.CLOSED) {
            prePayManager.showConfirmErrorDialog(error.code, error.msg, null);
        } else {
            prePayManager.doGetPayInfoError(error);
        }
    }

    /**
     * Status changes are ignored on the prepay path.
     */
    @Override
    public void onPayStatusChanged(Action action, PayStatusModel statusModel) {

    }
}
