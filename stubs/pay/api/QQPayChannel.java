/* Part of the third-party pay SDK's QQ wallet API (outside code, written from its callers): the QQ
 * wallet client that QQPayImpl (first commit) implements and QQPayMethod drives: the app's
 * registration, whether QQ is installed and can pay, the pay request, the sign page and the
 * answer's callback. */
package pay.api;

import android.content.Context;

import com.didi.pay.thirdparty.callback.QQPayCallback;

import java.util.HashMap;

public interface QQPayChannel {
    void pay(HashMap<String, Object> params);

    boolean isInstalled();

    boolean isSupportPay();

    void registerApp(String appId);

    void unregisterApp();

    boolean isSignSupported();

    void sign(Context context, String signUrl);

    void setCallback(QQPayCallback callback);

    void clearCallback();

    /** The callback set, under the name QQPayMethod calls. */
    default void setPayCallback(QQPayCallback callback) {
        setCallback(callback);
    }

    /** The callback cleared, under the name QQPayMethod calls. */
    default void removePayCallback() {
        clearCallback();
    }
}
