/*
 * Passes the password-set check result to the poller's view unchanged, tagged TYPE_UNIFY. Each
 * callback returns early when the view is gone and leaves the polling state alone. It takes the
 * raw HebeUnifyResponse type, since no data payload is read here.
 */
package app.polling;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import app.normerix.pay2.ResultCallback;

public class RawQueryCallback implements ResultCallback<HebeUnifyResponse> {
    public final OrderPoller poller;

    public RawQueryCallback(OrderPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onResponse(HebeUnifyResponse hebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestResponse(hebeUnifyResponse, OrderPoller.TYPE_UNIFY);
    }

    @Override
    public void onSuccess(HebeUnifyResponse hebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestSuccess(hebeUnifyResponse, OrderPoller.TYPE_UNIFY);
    }

    @Override
    public void onError() {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestError(OrderPoller.TYPE_UNIFY);
    }
}
