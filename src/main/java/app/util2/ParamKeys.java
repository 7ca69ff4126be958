/*
 * Shared string constants: a charset name, the log tag SDK_NAME that OmegaLog uses, and short key
 * names for request or report fields.
 */
package app.util2;

public class ParamKeys {

    /**
     * A charset name accepted by Java's standard charset lookups, such as String.getBytes.
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String FEED_SEQ_KEY = "f_seq";


    public static final String PHONE_NUMBER_KEY = "pn";

    public static final String PHONE_KEY = "phone";

    public static final String PHONE_COUNTRY_CODE_KEY = "pcc";

    /**
     * lang, lat, lng and UID_KEY's uid use the same spelling as the keys Apollo.requestParams
     * puts.
     */
    public static final String LANG_KEY = "lang";

    public static final String LNG_KEY = "lng";

    public static final String LAT_KEY = "lat";

    /**
     * Spelled cityId, unlike the city_id key that Apollo.requestParams puts, so the two keys are
     * not interchangeable.
     */
    public static final String CITY_ID_KEY = "cityId";

    public static final String OID_KEY = "oid";

    public static final String BUSINESS_ID_KEY = "businessId";

    /**
     * Also the Android log tag on every OmegaLog message, so changing it changes how those lines
     * are filtered in logcat.
     */
    public static final String SDK_NAME = "omegasdk";

    public static final String PLATFORM_TYPE_KEY = "pt";

    public static final String MODEL_INFO_KEY = "mi";

    public static final String SYSTEM_MODEL_KEY = "smi";

    public static final String NETWORK_TYPE_KEY = "nt";

    public static final String APP_NAME_KEY = "an";

    public static final String APP_VERSION_KEY = "av";

    public static final String APP_VERSION_NAME_KEY = "avn";

    public static final String NAV_KEY = "nav";

    public static final String OS_TYPE_KEY = "ot";

    public static final String OS_VERSION_NAME_KEY = "ovn";

    public static final String OS_VERSION_KEY = "ov";

    public static final String MODEL_KEY = "m";

    public static final String BRAND_KEY = "b";

    public static final String SCREEN_SIZE_KEY = "ss";

    public static final String SCREEN_INFO_KEY = "si";

    public static final String SCREENSHOTS_KEY = "screenshots";

    public static final String LOGCAT_KEY = "logcat";

    public static final String RID_KEY = "rid";

    public static final String SEQ_KEY = "seq";

    /**
     * Same value as OID_KEY, so a map that puts both keeps only the value written last.
     */
    public static final String OID_FIELD_KEY = "oid";

    public static final String UID_KEY = "uid";

    public static final String IMSI_KEY = "imsi";

    public static final String CARRIER_KEY = "carrier";

    public static final String HUIDUID_KEY = "huiduid";


    public static final String MSG_ID_KEY = "msgid";

}
