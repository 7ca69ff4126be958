/* Stand-in for the pay base library's request callback (outside code): the answer's JSON (with any
 * extras of the request), or the failure as JSON ({errno, errmsg}). */
package shared.common.pay.base.net;

import org.json.JSONObject;

public interface HttpCallback {

    void onSuccess(JSONObject jsonObject, Object... args);

    void onFailure(JSONObject jsonObject);
}
