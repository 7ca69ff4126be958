/*
 * Reports sign analytics events through Omega.trackEvent. Each report method builds a new map,
 * fills passenger_id and city_id through putUserParams, adds source 3 and sends one fixed event
 * name, so the eight reporters differ only in that name.
 */
package paymethod.sign.analytics;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import base.util.CommonParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class SignAnalytics {

    /**
     * paypal 添加成功
     */
    public static void reportPaypalAddSuccess(Context context) {
        Map<String, Object> params = new HashMap<>();
        // Adds the user fields before source. The map is new on every call, so no field carries
        // over between events.
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("gp_add_paypalv2_sucess", params);
    }

    /**
     * Global 添加成功
     */
    public static void reportGlobalAddSuccess(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("global_pas_add_paypay_sucess", params);
    }

    /**
     * paypal 点击解绑
     */
    public static void reportPaypalRemoveClick(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("gp_paypalv2_remove_ck", params);
    }

    /**
     * paypal 解绑点击取消
     */
    public static void reportPaypalRemoveCancelClick(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("gp_paypalv2_remove_cancel_ck", params);
    }

    /**
     * paypal 解绑点击确定
     */
    public static void reportPaypalRemoveConfirmClick(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("gp_paypalv2_remove_ok_ck", params);
    }

    /***************************** Global ***************************/

    /**
     * Global 点击解绑
     */
    public static void reportGlobalRemoveClick(Context context) {
        // Takes the same parameter set as the PayPal remove click; only the event name differs.
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("global_pas_paypay_remove_ck", params);
    }

    /**
     * Global 解绑点击取消
     */
    public static void reportGlobalRemoveCancelClick(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("global_pas_paypay_remove_cancel_ck", params);
    }

    /**
     * Global 解绑点击确定
     */
    public static void reportGlobalRemoveConfirmClick(Context context) {
        Map<String, Object> params = new HashMap<>();
        putUserParams(context, params);
        params.put("source", 3);
        Omega.trackEvent("global_pas_paypay_remove_ok_ck", params);
    }

    /**
     * Copies uid into passenger_id and trip_city_id into city_id from the user params. A key
     * missing there is stored as a null value, since HashMap accepts nulls. It is public, so any
     * caller can add the same user fields to its own event map.
     */
    public static void putUserParams(Context context, Map<String, Object> params) {
        // The map is a raw type, so values are read as Object and put unchanged.
        Map map = CommonParamsUtil.getUserParams(context);
        params.put("passenger_id", map.get("uid"));
        params.put("city_id", map.get("trip_city_id"));
    }
}
