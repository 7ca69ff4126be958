/*
 * Turns the result of a password payment request into view notifications tagged TYPE_BASE. Each
 * callback first asks the shared OrderPoller whether its view is gone and drops the result if so.
 * onResponse and onSuccess copy only errorCode and errorMsg into a new HebeUnifyResponse, so the
 * view gets the same response type for this request as for the other request kinds. None of them
 * changes the poll count.
 */
package app.polling;

import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import app.normerix.pay2.ResultCallback;

public class BaseResponseCallback implements ResultCallback<HebeBaseResponse> {
    public final OrderPoller poller;

    public BaseResponseCallback(OrderPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onResponse(HebeBaseResponse hebeBaseResponse) {
        if (poller.isViewGone()) {
            return;
        }

        HebeUnifyResponse response = new HebeUnifyResponse();

        response.errorCode = hebeBaseResponse.errorCode;
        response.errorMsg = hebeBaseResponse.errorMsg;

        // isViewGone has just confirmed that the reference and its fragment are present, so get()
        // is non-null here.
        OrderPoller.getViewRef(poller).get().onRequestResponse(response, OrderPoller.TYPE_BASE);
    }

    @Override
    public void onSuccess(HebeBaseResponse hebeBaseResponse) {
        if (poller.isViewGone()) {
            return;
        }

        HebeUnifyResponse response = new HebeUnifyResponse();
        response.errorCode = hebeBaseResponse.errorCode;
        response.errorMsg = hebeBaseResponse.errorMsg;

        // The copied response carries no data payload, only the error fields set just above.
        OrderPoller.getViewRef(poller).get().onRequestSuccess(response, OrderPoller.TYPE_BASE);
    }

    @Override
    public void onError() {
        if (poller.isViewGone()) {
            return;
        }

        OrderPoller.getViewRef(poller).get().onRequestError(OrderPoller.TYPE_BASE);
    }
}
