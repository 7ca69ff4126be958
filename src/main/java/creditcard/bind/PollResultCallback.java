/*
 * Handles each bind-status poll that PollingTimer sends through queryBindStatus. A null result, a
 * nonzero errNo or a network failure stops the timer and shows the generic bind-failed error. A
 * success status stops the timer, shows the server hint as a toast and records a tracking event; a
 * failure status stops the timer and shows an error. Other statuses leave the timer running for
 * the next tick.
 */
package creditcard.bind;

import static creditcard.bind.CardBindPresenter.getPollingTimer;
import static creditcard.bind.CardBindPresenter.getView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.bean.PollResult;

import app.util5.StringUtils;

import creditcard.tracking.CardTrackingConstants;
import creditcard.tracking.EventTracker;

import app.core.payment.base.widget.ToastUtils;

import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Callback, used when polling for binding status.
 */
public class PollResultCallback implements RpcService.RpcCallback<PollResult> {

    public final CardBindPresenter presenter;

    public PollResultCallback(CardBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PollResult result) {
        // One bad response ends all polling, not just this attempt.
        if (result == null || result.errNo != 0) {
            getView(presenter).dismissProgress();
            // Non-null here, since only the timer that startPolling creates sends these polls.
            getPollingTimer(presenter).cancel();
            getView(presenter).showError(
                    getView(presenter).getContext().getString(
                            R.string.one_payment_creditcard_error_bind_failed));
            return;
        }
        // Status 1 is a success, 2 a failure; any other status keeps polling.
        switch (result.status) {
            case 1:
                getView(presenter).dismissProgress();
                getPollingTimer(presenter).cancel();
                ToastUtils.showToast(
                        getView(presenter).getContext(),
                        result.hintMsg);
                getView(presenter).dismissLoading();
                EventTracker.trackEventName(
                        CardTrackingConstants.EventNames.WPAY_SUCCESS_CLICK);
                break;
            case 2:
                getView(presenter).dismissProgress();
                getPollingTimer(presenter).cancel();
                String errMsg;
                // The error text is the view's getCardNumber() value when that is non-empty, else
                // the server's hintMsg.
                if (StringUtils.isEmpty(getView(presenter).getCardNumber())) {
                    errMsg = result.hintMsg;
                } else {
                    errMsg = getView(presenter).getCardNumber();
                }
                getView(presenter).showError(errMsg);
                break;
            // If this was the final poll, sent from onFinish, no further poll follows, so the flow
            // stops without an outcome being handled.
            default:
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A single transport failure cancels polling instead of letting the next tick retry.
        getView(presenter).dismissProgress();
        getPollingTimer(presenter).cancel();
        getView(presenter).showError(
                getView(presenter).getContext().getString(
                        R.string.one_payment_creditcard_error_bind_failed));
    }
}
