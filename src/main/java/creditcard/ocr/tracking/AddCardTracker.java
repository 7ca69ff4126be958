/*
 * Sends add-card and OCR analytics events through the tracking SDK. Each method builds a parameter
 * map and fills user fields from CardValidator.getUserInfo through one of three helpers. It then
 * adds event-specific values such as a mapped source code, a status or a duration, and sends the
 * map under a fixed event name. Add-card events carry passenger_id and city_id, while OCR events
 * carry uid, phone and city_id. Methods that accept a params map write into the caller's map.
 */
package creditcard.ocr.tracking;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import app.core.payment.base.util.CardValidator;

import java.util.HashMap;
import java.util.Map;

public class AddCardTracker {

    /**
     * source is the raw entry source and is translated by toSourceCode before sending.
     */
    public static void trackAddCardEntryClick(Context context, int source) {
        Map<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        params.put("source", toSourceCode(source));
        Omega.trackEvent("global_pas_addcard_ck", params);
    }

    /**
     * Copies uid into passenger_id, plus city_id. A key missing from the user info map is stored
     * as a null value, which HashMap accepts.
     */
    public static void putPassengerInfo(Context context, Map<String, Object> params) {
        Map cardInfo = CardValidator.getUserInfo(context);
        params.put("passenger_id", cardInfo.get("uid"));
        params.put("city_id", cardInfo.get("city_id"));
    }

    /**
     * Writes the same two keys as putPassengerInfo. The credit-remove, credit-return and
     * credit-switch events use this helper.
     */
    public static void putPassengerCityInfo(Context context, Map<String, Object> params) {
        Map cardInfo = CardValidator.getUserInfo(context);
        params.put("passenger_id", cardInfo.get("uid"));
        params.put("city_id", cardInfo.get("city_id"));
    }

    /**
     * The primary, secondary and tertiary click methods send an identical event name and field
     * set. CardScanLauncher calls primary for start, secondary for finish and tertiary for retry.
     */
    public static void trackOcrClickPrimary(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putUserContactInfo(context, params);
        Omega.trackEvent("globalpas_creditcard_ocr_cl", params);
    }

    public static void trackOcrClickSecondary(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putUserContactInfo(context, params);
        Omega.trackEvent("globalpas_creditcard_ocr_cl", params);
    }

    public static void trackOcrClickTertiary(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putUserContactInfo(context, params);
        Omega.trackEvent("globalpas_creditcard_ocr_cl", params);
    }
    /**
     * Shares the click event name and adds the duration field in milliseconds, as computed by
     * CardScanLauncher.trackScanDuration.
     */
    public static void trackOcrDuration(Context context, long duration) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putUserContactInfo(context, params);
        params.put("duration", duration);
        Omega.trackEvent("globalpas_creditcard_ocr_cl", params);
    }

    /**
     * Unlike the passenger helpers, stores the user id under uid and also adds phone.
     */
    public static void putUserContactInfo(Context context, Map<String, Object> params) {
        Map cardInfo = CardValidator.getUserInfo(context);
        params.put("uid", cardInfo.get("uid"));
        params.put("phone", cardInfo.get("phone"));
        params.put("city_id", cardInfo.get("city_id"));
    }

    // 将录卡来源映射为埋点上报的 source 值
    public static int toSourceCode(int source) {
        // The initial 4 is always replaced by the switch. For example, source 1 gives 3, 4 gives 4
        // and 5 gives 2, while 8 or any unlisted value such as 3 gives 1.
        int sourceCode = 4;
        switch (source) {
            case 1: sourceCode = 3;break;
            case 4: sourceCode = 4;break;
            case 5: sourceCode = 2;break;
            case 8: sourceCode = 1;break;
            default:sourceCode = 1; break;
        }
        return sourceCode;
    }

    /**
     * status is sent unchanged, while source goes through toSourceCode.
     */
    public static void trackAddCardResult(Context context, int source, int status) {
        Map<String, Object> params = new HashMap<>();
        putPassengerInfo(context, params);
        params.put("status", status);
        params.put("source", toSourceCode(source));
        Omega.trackEvent("global_pas_addcard_add_ck", params);
    }

    /**
     * Adds the passenger fields and the mapped source to the caller's map. params must therefore
     * be non-null and mutable, and the caller sees the added keys afterwards.
     */
    public static void trackCardBindOcr(Context context, int source, Map<String, Object> params) {
        putPassengerInfo(context, params);
        params.put("source", toSourceCode(source));
        Omega.trackEvent("gp_user_cardbind_OCR", params);
    }

    /**
     * Same contract as trackCardBindOcr, sent under the mandatory OCR event name.
     */
    public static void trackMandatoryOcr(Context context, int source, Map<String, Object> params) {
        putPassengerInfo(context, params);
        params.put("source", toSourceCode(source));
        Omega.trackEvent("gp_af_mandatory_OCR", params);
    }

    /**
     * Builds its own map, so unlike trackMandatoryOcr it takes no params from the caller.
     */
    public static void trackMandatoryEntrance(Context context, int source) {
        Map<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        params.put("source", toSourceCode(source));
        Omega.trackEvent("gp_af_mandatory_entrance", params);
    }


    /**
     * The credit-remove, credit-return and credit-switch events send only passenger_id and
     * city_id, filled by putPassengerCityInfo.
     */
    public static void trackCreditRemoveCancelClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerCityInfo(context, params);
        Omega.trackEvent("global_pas_credit_remove_cancel_ck", params);
    }

    public static void trackCreditRemoveClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerCityInfo(context, params);
        Omega.trackEvent("global_pas_credit_remove_ck", params);
    }

    public static void trackCreditRemoveOkClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerCityInfo(context, params);
        Omega.trackEvent("global_pas_credit_remove_ok_ck", params);
    }

    public static void trackCreditReturnClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerCityInfo(context, params);
        Omega.trackEvent("global_pas_credit_return_ck", params);
    }
    public static void trackCreditSwitch(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerCityInfo(context, params);
        Omega.trackEvent("global_pas_credit_sw", params);
    }

    /**
     * The remaining methods each send only passenger_id and city_id, with one fixed event name per
     * screen action.
     */
    public static void trackAddCardErrorBackClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("gp_AddCardErrorBack_btn_ck", params);
    }

    public static void trackAddCardSwitch(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_sw", params);
    }

    public static void trackAddCardErrorWaitClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("gp_AddCardErrorWait_btn_ck", params);
    }

    public static void trackAddCardErrorPopupSwitch(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("gp_AddCardError_popup_sw", params);
    }

    public static void trackCardNumberClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_cardnumber_ck", params);
    }

    public static void trackCvvClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_cvv_ck", params);
    }

    public static void trackExpirationClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_expiration_ck", params);
    }

    public static void trackCreditClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_credit_ck", params);
    }

    public static void trackDebitClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_debit_ck", params);
    }

    public static void trackReturnClick(Context context) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        putPassengerInfo(context, params);
        Omega.trackEvent("global_pas_addcard_return_ck", params);
    }
}
