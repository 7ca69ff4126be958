/*
 * Part of the pay SDK's utilities (outside code, written from its caller AddCardTracker): the
 * signed-in user's info for the card events, uid and city (from the SDK's common parameters).
 */
package app.core.payment.base.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import base.util.CommonParamsUtil;

public final class CardValidator {

    private CardValidator() {
    }

    public static Map<String, Object> getUserInfo(Context context) {
        Map<String, Object> info = new HashMap<>(CommonParamsUtil.getUserParams(context));
        info.put("city_id", info.get("trip_city_id"));
        return info;
    }
}
