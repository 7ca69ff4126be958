/*
 * Handles each payment status query and decides whether polling goes on. onSuccess reads the pay
 * result: SUCCESS or FAIL resets the poller and is reported to the view, and any other value asks
 * the poller for the next delayed query. The loop keeps going until a final result arrives or
 * queryPayStatus reaches RETRY_COUNT. onResponse and onError also reset the count before
 * reporting, so any later query starts a new run.
 */
package app.polling;

import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import app.normerix.pay2.ResultCallback;

public class PayResultCallback implements ResultCallback<HebeUnifyResponse<HebePayResult>> {
    public final OrderPoller poller;

    public PayResultCallback(OrderPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onResponse(HebeUnifyResponse<HebePayResult> hebePayResultHebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }

        // The reset comes before the view is notified, so a query the view starts from inside its
        // handler sees a count of 0 and calls onPollStart.
        poller.resetPolling();

        OrderPoller.getViewRef(poller).get().onRequestResponse(hebePayResultHebeUnifyResponse, OrderPoller.TYPE_PAYMENT);
    }

    @Override
    public void onSuccess(HebeUnifyResponse<HebePayResult> hebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }

        // While the result is pending the view gets no success call; it hears only the final
        // result or the stop at RETRY_COUNT.
        HebePayResult result = hebeUnifyResponse.data;

        // Expects data to be non-null. SUCCESS and FAIL both reset the count before being
        // reported.
        if ("SUCCESS".equals(result.getPayResultEnum())) {
            poller.resetPolling();

            OrderPoller.getViewRef(poller).get().onRequestSuccess(hebeUnifyResponse, OrderPoller.TYPE_PAYMENT);
        } else if ("FAIL".equals(result.getPayResultEnum())) {
            poller.resetPolling();

            OrderPoller.getViewRef(poller).get().onRequestSuccess(hebeUnifyResponse, OrderPoller.TYPE_PAYMENT);
        } else {
            // Result still pending: schedule the next poll
            OrderPoller.triggerDelayedPoll(poller);
        }
    }

    @Override
    public void onError() {
        if (poller.isViewGone()) {
            return;
        }

        // An error ends this run instead of retrying; polling resumes only if something calls
        // queryPayStatus again.
        poller.resetPolling();

        OrderPoller.getViewRef(poller).get().onRequestError(OrderPoller.TYPE_PAYMENT);
    }
}
