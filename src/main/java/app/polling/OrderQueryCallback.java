/*
 * Passes the pre-order info query result to the poller's view unchanged, tagged TYPE_ORDER, for
 * response, success and error alike. Each method does nothing once the view is gone. Unlike
 * PayResultCallback, none of them touches the poll count or schedules a query.
 */
package app.polling;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import app.normerix.pay2.ResultCallback;

public class OrderQueryCallback implements ResultCallback<HebeUnifyResponse<HebeOrderInfo>> {
    public final OrderPoller poller;

    public OrderQueryCallback(OrderPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onResponse(HebeUnifyResponse<HebeOrderInfo> hebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestResponse(hebeUnifyResponse, OrderPoller.TYPE_ORDER);
    }

    @Override
    public void onSuccess(HebeUnifyResponse<HebeOrderInfo> hebeUnifyResponse) {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestSuccess(hebeUnifyResponse, OrderPoller.TYPE_ORDER);
    }

    @Override
    public void onError() {
        if (poller.isViewGone()) {
            return;
        }
        OrderPoller.getViewRef(poller).get().onRequestError(OrderPoller.TYPE_ORDER);
    }
}
