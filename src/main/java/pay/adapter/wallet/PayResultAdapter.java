/*
 * Same forwarding for PayResultListener: each non-null PayErrorEvent or PayResultEvent is handled
 * by calling its handle method, and a null event has no effect.
 */
package pay.adapter.wallet;

import app.payment.paymethod.thirdparty.api.PayResultListener;
import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.event.PayResultEvent;

public class PayResultAdapter implements PayResultListener {

    @Override
    public void onError(PayErrorEvent errorEvent) {
        if (errorEvent != null) {
            errorEvent.handle();
        }
    }

    @Override
    public void onResult(PayResultEvent resultEvent) {
        if (resultEvent != null) {
            resultEvent.handle();
        }
    }
}
