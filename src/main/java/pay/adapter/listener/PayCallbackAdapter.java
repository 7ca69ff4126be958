/*
 * Implements PayResultCallback by passing each non-null error or result event to that event's own
 * handle method, so the reaction to a payment outcome lives in the event object, and a null event
 * is ignored.
 */
package pay.adapter.listener;

import app.payment.paymethod.thirdparty.api.PayResultCallback;
import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.event.PayResultEvent;

public class PayCallbackAdapter implements PayResultCallback {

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
