/* Stand-in for the pay Hummer engine's notification listener (outside code by this product's
 * maker): what a page sends its host. */
package platform.core.payment.hummer.manager;

import org.json.JSONObject;

public interface NotifyListener {

    void onReceiveNotify(JSONObject notifyData);
}
