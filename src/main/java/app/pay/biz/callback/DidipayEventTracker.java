/*
 * Routes the payment SDK's event tracking and error tracking to the shared DidipayTracker
 * instance.
 */
package app.pay.biz.callback;

import com.didi.didipay.pay.util.IEventTracker;

import app.common.track.DidipayTracker;

import java.util.Map;

/**
 * DidiPay的埋点配置
 */
public final class DidipayEventTracker implements IEventTracker {

    @Override
    public void trackEvent(String eventID, Map<String, Object> params) {
        DidipayTracker.getInstance().trackEvent(eventID, params);
    }

    @Override
    public void trackError(String eventID, String errorMsg, String errorCode, Map<String, Object> params) {
        // The error is built from its id, message and code, given the params, and then committed
        // as one record.
        DidipayTracker.getInstance().trackError(eventID, errorMsg, errorCode).params(params).commit();
    }
}
