/*
 * Receives a JSONObject or String on success, or an HttpError on failure.
 */
package app.pay.http2;

import com.didi.payment.base.net.HttpError;

public interface ResponseCallback {
    void onSuccess(Object object);
    void onFailure(HttpError error);
}
