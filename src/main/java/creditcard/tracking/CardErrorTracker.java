/*
 * Counts bind-form input errors in static fields and sends them all as one analytics event. The
 * count methods raise the counters; trackError reports them with the user id, city and a
 * destroy-method code; reset zeroes them. The fields are static and trackError does not clear
 * them, so counts keep growing across reports until reset is called.
 */
package creditcard.tracking;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import base.util.CommonParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Track the errors that occurred when binding card.
 */
public class CardErrorTracker {

    /**
     * Each counter starts at 0, rises by one per matching count call, and is zeroed only by reset.
     */
    public static int invalidCardNoCount;

    public static int invalidCardNoLengthCount;

    public static int invalidCvvCount;

    public static int invalidValidationDateCount;

    public static int cupNotSupportedCount;

    public static void countInvalidCardNo() {
        invalidCardNoCount++;
    }

    public static void countInvalidCardNoLength() {
        invalidCardNoLengthCount++;
    }

    public static void countInvalidCvv() {
        invalidCvvCount++;
    }

    public static void countInvalidValidationDate() {
        invalidValidationDateCount++;
    }

    public static void countCupNotSupported() {
        cupNotSupportedCount++;
    }

    public static void reset() {
        invalidCardNoCount = 0;
        invalidCardNoLengthCount = 0;
        invalidValidationDateCount = 0;
        invalidCvvCount = 0;
        cupNotSupportedCount = 0;
    }

    /**
     * Sends destroy method 1; trackDestroyByBack sends 2.
     */
    public static void trackDestroyByUser(Context context) {
        CardErrorTracker.trackError(context, 1);
    }

    public static void trackDestroyByBack(Context context) {
        CardErrorTracker.trackError(context, 2);
    }

    public static void trackError(
            Context context, int destroyMethod) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        // The common params' "uid" and "trip_city_id" are sent as passenger_id and city_id, the
        // same mapping EventTracker uses.
        Map<String, Object> params = CommonParamsUtil.getCommonParams(context);
        attrs.put(CardTrackingConstants.ParamKeys.PASSENGER_ID, params.get("uid"));
        attrs.put(CardTrackingConstants.ParamKeys.CITY_ID, params.get("trip_city_id"));
        attrs.put(CardTrackingConstants.ParamKeys.DESTROY_METHOD, destroyMethod);
        attrs.put(CardTrackingConstants.ParamKeys.INVALID_CARD_NO, invalidCardNoCount);
        attrs.put(CardTrackingConstants.ParamKeys.INVALID_CARD_NO_LENGTH, invalidCardNoLengthCount);
        attrs.put(CardTrackingConstants.ParamKeys.INVALID_VALIDATION_DATE, invalidValidationDateCount);
        attrs.put(CardTrackingConstants.ParamKeys.INVALID_CVV, invalidCvvCount);
        attrs.put(CardTrackingConstants.ParamKeys.CUP_CN_NOT_SUPPORTED, cupNotSupportedCount);
        Omega.trackEvent(CardTrackingConstants.EventNames.PAS_CREDITCARD_ERROR, attrs);
    }
}
