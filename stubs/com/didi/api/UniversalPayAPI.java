/* Stand-in for the Hummer cashier SDK's entry (outside code by this product's maker): opens the
 * app's Hummer cashier screen of each kind by its route (travel, general, prepay) with the order as
 * "universal_pay_params", and hands the screen's code, msg and extra (its JSON fields) to the
 * caller's callback; a screen left without a result is cancel (2). */
package com.didi.api;

import android.app.Activity;
import android.content.Intent;

import com.didi.cons.util.UniversalPayParamsAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import lib.common.pay.callback.PayCallback;
import sdk.router.api.Router;

public final class UniversalPayAPI {

    private UniversalPayAPI() {
    }

    public static void startTravelCashier(Activity activity, UniversalPayParamsAPI params, PayCallback callback) {
        start(activity, "/cashier/hummer/travel", params, callback);
    }

    public static void startGeneralCashier(Activity activity, UniversalPayParamsAPI params, PayCallback callback) {
        start(activity, "/cashier/hummer/general", params, callback);
    }

    public static void startPrepayCashier(Activity activity, UniversalPayParamsAPI params, PayCallback callback) {
        params.isPrepay = true;
        start(activity, "/cashier/hummer/prepay", params, callback);
    }

    private static void start(Activity activity, String route, UniversalPayParamsAPI params, final PayCallback callback) {
        Router.build(route).putExtra("universal_pay_params", params).start(activity, (int resultCode, Intent data) -> {
            if (callback == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onResult(2, "", new HashMap<>());
                return;
            }
            callback.onResult(data.getIntExtra("code", 2), data.getStringExtra("msg"), extra(data));
        });
    }

    private static HashMap<String, Object> extra(Intent data) {
        HashMap<String, Object> result = new HashMap<>();
        String extra = data.getStringExtra("extra");
        if (extra == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(extra);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, json.get(key));
            }
        } catch (JSONException e) {
            result.put("extra", extra);
        }
        return result;
    }
}
