/*
 * Builds the cache and storage key strings, all under one shared prefix. Keys that take no
 * arguments and call AmGateway are rebuilt on every call from the current uid, and some also from
 * the current city. So the same method yields a different key once the user or city changes, which
 * keeps cached data apart per account and city.
 */
package app.home.util2;

import app.gateway.AmGateway;

public class CacheKeys {
    /**
     * Every key below starts with this value, so changing it moves all cached entries to new keys.
     */
    public static final String PREFIX = "che_fu_";
    public static final String KEY_USER_ID = PREFIX + "user_id";
    public static final String KEY_CITY_ID = PREFIX + "city_id";
    public static final String KEY_POPUP_COUPON = PREFIX + "pop_up_info_coupon";
    public static final String KEY_POPUP_CERT = PREFIX + "pop_up_info_cert";

    public static String allBusinessKey() {
        // The parts are joined with a "_" separator: uid 12 and city 3 give "che_fu_all_busi_12_3".
        return PREFIX + "all_busi_" + AmGateway.getInstance().getUid() + "_" + AmGateway.getInstance().getCityId();
    }

    /**
     * Has no uid or city part, so one entry is shared by all users and cities.
     */
    public static String homeTabKey() {
        return PREFIX + "home_tab";
    }

    public static String homeRentTabKey() {
        return PREFIX + "home_rent_tab";
    }

    public static String carBasicInfoKey() {
        // The uid is appended with no separator: uid 12 gives "che_fu_car_basic_info12". The other
        // car_* keys and the two hash keys follow the same pattern.
        return PREFIX + "car_basic_info" + AmGateway.getInstance().getUid();
    }

    public static String carEvalueInfoKey() {
        return PREFIX + "car_evalue_info" + AmGateway.getInstance().getUid();
    }

    public static String carInsuranceInfoKey() {
        return PREFIX + "car_insurance_info" + AmGateway.getInstance().getUid();
    }

    public static String carLifeOcrInfoKey() {
        return PREFIX + "car_life_ocr_info" + AmGateway.getInstance().getUid();
    }

    /**
     * Same layout as allBusinessKey: uid 12 and city 3 give "che_fu_home_card_12_3".
     */
    public static String homeCardKey() {
        return PREFIX + "home_card_" + AmGateway.getInstance().getUid() + "_" + AmGateway.getInstance().getCityId();
    }

    public static String carInsuranceHashKey() {
        return PREFIX + "car_insurance_hash_str" + AmGateway.getInstance().getUid();
    }

    public static String homeSodaKey() {
        return PREFIX + "home_soda_" + AmGateway.getInstance().getUid() + "_" + AmGateway.getInstance().getCityId();
    }

    public static String carWzHashKey() {
        return PREFIX + "car_wz_hash_str" + AmGateway.getInstance().getUid();
    }

    public static String wzCarInfoKey() {
        return PREFIX + "wz_car_info" + AmGateway.getInstance().getUid();
    }

    /**
     * Here id sits before the uid and city id, each part joined by "_": for example, id "a", uid 12
     * and city 3 give "che_fu_cardgroup_a_12_3".
     */
    public static String cardGroupKey(String id) {
        return PREFIX + "cardgroup_" + id + "_" + AmGateway.getInstance().getUid() + "_" + AmGateway.getInstance().getCityId();
    }
}
