/*
 * Event names and parameter keys for the card bind and card scan analytics, shared by
 * EventTracker, CardErrorTracker, CardScanHelper and the bind callbacks.
 */
package creditcard.tracking;

public class CardTrackingConstants {

    /**
     * Each value is sent as the event name, so editing one changes what gets recorded.
     */
    public static class EventNames {

        /**
         * Recorded by SignCallback for both server errors and network failures.
         */
        public static final String TONG_INTERNATIONAL_BIND_ERROR
                = "tong_p_x_international_credit_card_bind_error";

        /**
         * Recorded by PollResultCallback when a poll reports status 1.
         */
        public static final String WPAY_SUCCESS_CLICK = "tone_p_x_wpay_suc_ck";

        public static final String CARD_NUMBER_CLICK = "pas_creditcard_cardnumber_ck";
        public static final String VALIDITY_CLICK = "pas_creditcard_validity_ck";
        public static final String CVV_CLICK = "pas_creditcard_vcode_ck";
        public static final String NEXT_CLICK = "pas_creditcard_next_ck";
        public static final String FIN_WALLET_PAS_FREE_CONFIRM_CLICK = "fin_wallet_payment_set_pasfree_forecard_cfm_ck";
        public static final String RETURN_CLICK = "pas_creditcard_return_ck";
        public static final String PAS_CREDITCARD_ERROR = "pas_creditcard_err";
        /**
         * CardScanHelper sends OCR_CLICK when a scan starts, OCR_BACK_CLICK for a non-success
         * result and OCR_TIME_CLICK with the duration on success.
         */
        public static final String OCR_CLICK = "pas_creditcard_ocr_cl";
        public static final String OCR_MANUAL_CLICK = "pas_creditcard_ocr_mnl_cl";
        public static final String OCR_BACK_CLICK = "pas_creditcard_ocr_bck_cl";
        public static final String OCR_TIME_CLICK = "pas_creditcard_ocr_time_cl";
        public static final String VALIDITY_HELP_CLICK = "pas_creditcard_vldhlp_cl";
        public static final String CVV_HELP_CLICK = "pas_creditcard_cvvhlp_cl";
        public static final String CARD_ID_HELP_CLICK = "pas_creditcard_cidhlp_cl";
    }

    /**
     * EventTracker.trackEventWithParams and CardErrorTracker.trackError add PASSENGER_ID and
     * CITY_ID; only trackError adds DESTROY_METHOD and the invalid-count keys.
     */
    public static class ParamKeys {

        public static final String PASSENGER_ID = "passenger_id";
        public static final String CITY_ID = "city_id";
        public static final String DESTROY_METHOD = "destroy_method";
        public static final String INVALID_CARD_NO = "invalid_card_no";
        public static final String INVALID_CARD_NO_LENGTH = "invalid_card_no_length";
        public static final String INVALID_VALIDATION_DATE = "invalid_validation_date";
        public static final String INVALID_CVV = "invalid_cvv";
        public static final String CUP_CN_NOT_SUPPORTED = "cup_cn_not_supported";

        /**
         * Same text as the literal key that CardScanHelper.trackScanDuration uses for the elapsed
         * milliseconds.
         */
        public static final String DURATION = "duration";
    }
    
}
