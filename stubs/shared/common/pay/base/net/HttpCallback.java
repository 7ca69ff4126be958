/* Stand-in for the pay base library's request callback (outside code): the answer's JSON (with any
 * extras of the request), or the failure as JSON ({errno, errmsg}). The pay pages' bridge takes the
 * same callback in its other form (the answer as an object, the failure as an HttpError); each form
 * hands on to the other, so an implementer writes one of them. */
package shared.common.pay.base.net;

import com.didi.payment.base.net.HttpError;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpCallback {

    default void onSuccess(JSONObject jsonObject, Object... args) {
        onSuccess((Object) jsonObject);
    }

    default void onFailure(JSONObject jsonObject) {
        onFailure(new HttpError(jsonObject.optInt("errno"), jsonObject.optString("errmsg")));
    }

    default void onSuccess(Object object) {
        onSuccess(object instanceof JSONObject ? (JSONObject) object : new JSONObject(), new Object[0]);
    }

    default void onFailure(HttpError error) {
        JSONObject o = new JSONObject();
        try {
            o.put("errno", error.errCode).put("errmsg", error.errMsg);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        onFailure(o);
    }
}
