/*
 * Holds the card sign flow's shared constants and a few helpers built on them: the gateway base
 * addresses, the mode values, and the form keys used to build request maps. resolveBaseUrl picks
 * the gateway address for a mode. removeLocationParams strips location keys from a common-params
 * map before it is reused for a request. getPolicyUrl chooses an agreement page from the app's
 * language setting.
 */
package pay.card.config;

import android.content.Context;
import android.text.TextUtils;

import platform.core.payment.base.config.BaseUrlProvider;
import base.util.CommonParamsUtil;
import app.biz.pay.base.util.UpgradeConfig;

import java.util.HashMap;

public class CardConfig {

    /**
     * Returned when a mode fixes the address, or when the dynamic address is empty.
     */
    public static final String BASE_URL = "https://checkout-gateway.example";
    public static final String BASE_URL_FALLBACK = "https://checkout-gateway.example";

    /**
     * Mode values read by resolveBaseUrl; getBaseUrl passes MODE_DEFAULT, so it takes the
     * dynamic-address branch.
     */
    public static final int MODE_QUICK = 1;
    public static final int MODE_MANUAL = 2;
    public static final int MODE_DEFAULT = 0;

    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_BANKCARD_INFO = "bankcard_info";
    public static final String KEY_RISK_INFO = "risk_info";
    public static final String KEY_ENCRYPT_KEY = "encrypt_key";
    public static final String KEY_POLLING_TIMES = "polling_times";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_CARD_TYPE = "card_type";
    public static final String KEY_CARD_ORG = "card_org";
    public static final String KEY_PARAM = "param";
    public static final String KEY_FCITY_ID = "fcityid";

    /**
     * removeLocationParams deletes these four keys; SignApiClient.withholdSign then puts lat, lng
     * and suuid back, reading each one separately.
     */
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_SUUID = "suuid";

    // 模式 1、2 固定使用默认地址, 其余模式优先使用动态配置的地址
    public static String resolveBaseUrl(Context context, int mode) {
        String url;
        if (mode == 1 || mode == 2) {
            url = BASE_URL;
        } else {
            String dynamicUrl = BaseUrlProvider.getBaseUrl(context);
            // A null or empty dynamic address falls back to BASE_URL, e.g. mode 0 with nothing
            // configured yields BASE_URL.
            url = TextUtils.isEmpty(dynamicUrl) ? BASE_URL : dynamicUrl;
        }

        return url;
    }

    public static String getBaseUrl(Context context) {
        return resolveBaseUrl(context, MODE_DEFAULT);
    }

    /**
     * Mutates the given map in place; a null map is ignored and absent keys are skipped.
     */
    public static void removeLocationParams(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey(KEY_LAT)) {
                params.remove(KEY_LAT);
            }
            if (params.containsKey(KEY_LNG)) {
                params.remove(KEY_LNG);
            }
            if (params.containsKey(KEY_CITY_ID)) {
                params.remove(KEY_CITY_ID);
            }
            if (params.containsKey(KEY_SUUID)) {
                params.remove(KEY_SUUID);
            }
        }
    }

    /**
     * Keeps the default agreement page when context is null or when the language matches none of
     * the checked regions.
     */
    public static String getPolicyUrl(Context context) {
        String url = "https://terms-pages.example/agreement/index.html?mode=1&cnt_id=21092216003";
        if (context != null) {
            HashMap<String, Object> commonParams = CommonParamsUtil.getCommonParams(context);
            String curLang;
            // A missing map and a non-string lang value both become an empty language before the
            // region checks.
            if (commonParams != null) {
                Object lang = commonParams.get("lang");
                if (lang instanceof String) {
                    curLang = (String) lang;
                } else {
                    curLang = "";
                }
            } else {
                curLang = "";
            }

            // Checked in order, so the first region that matches decides the page.
            if (UpgradeConfig.isTaiwan(curLang)) {
                url = "https://terms-pages.example/agreement/index.html?mode=1&cnt_id=21092318018";
            } else if (UpgradeConfig.isHongKong(curLang) || UpgradeConfig.isMacau(curLang)) {
                url = "https://terms-pages.example/agreement/index.html?mode=1&cnt_id=21092316015";
            }
        }
        return url;
    }
}
