/* Stand-in for the pay Hummer platform's page host contract (outside code by this product's maker):
 * a screen or view that runs a page, hands it data and hears its notifications. */
package platform.core.payment.hummer.host;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

import platform.core.payment.base.lifecycle.PageLifecycle;

public interface LifecycleHost {

    PageLifecycle getILifecycle();

    void evaluateJs(String jsText);

    void injectData(Map<String, Object> data);

    void injectUri(Uri uri);

    void onReceiveNotifyInner(JSONObject notifyData);
}
