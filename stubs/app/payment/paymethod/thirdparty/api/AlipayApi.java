/* Part of the pay SDK's third-party layer (outside code, written from its callers): the Alipay
 * client, which the app's own pay.alipay.impl.AlipayPayImpl implements: an order paid through
 * Alipay's SDK, its verify and sign pages opened, whether its app is installed, and the callback
 * that hears the result. The sign flow calls two steps under other names (isAppInstalled,
 * openSignUrl), which hand on to the client's. */
package app.payment.paymethod.thirdparty.api;

import android.app.Activity;
import android.content.Context;

public interface AlipayApi {

    void verify(Context context, String verifyUrl);

    void pay(Activity activity, String payString);

    void sign(Context context, String signUrl);

    boolean isInstalled();

    void setCallback(AlipayPayCallback callback);

    void clearCallback();

    default boolean isAppInstalled() {
        return isInstalled();
    }

    default void openSignUrl(Context from, String url) {
        sign(from, url);
    }
}
