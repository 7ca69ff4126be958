/* Stand-in for the pay Hummer SDK's pay manager under its short package name (outside code by this
 * product's maker, billing can't be had; the name left as the code has it): hands the cashier page
 * the pay parameters (the page global payParam) and takes the page's pay result, a notification
 * {code, msg, extra}, to the screen's callback. The page learns an order's state from the backend
 * (the stand-in answers unpaid); the manager decides nothing itself. */
package f.e.i0;

import com.didi.pay.HummerPayParam;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class PayManagerImpl implements PayManager {

    public final Object host;
    public final HummerPayParam payParam;
    private Callback callback;

    public PayManagerImpl(Object host, HummerPayParam payParam, PayView view) {
        this.host = host;
        this.payParam = payParam;
        Gson gson = new Gson();
        Map<?, ?> param = gson.fromJson(gson.toJson(payParam), Map.class);
        view.payManager = this;
        view.injectData(Collections.<String, Object>singletonMap("payParam", param));
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** A notification of the page: a pay result when it has a code. */
    void onNotify(JSONObject data) {
        if (callback != null && data.has("code")) {
            JSONObject extra = data.optJSONObject("extra");
            callback.onResult(data.optInt("code"), data.optString("msg"), extra == null ? "{}" : extra.toString());
        }
    }
}
