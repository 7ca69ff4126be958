/*
 * Builds risk-gateway URLs by joining a base address, the common path prefix and an endpoint path.
 */
package app.galnozo.config;

import android.text.TextUtils;

import cysaro.gauze.CysaRoGalnozo;

/**
 * 集中管理 RiskGateway 的全部 URL。
 */
public final class RiskGatewayUrls {

    public static final String baseUrl = "";

    //路径前缀
    public static final String commonPath = "sec/risk-gateway/common/";

    // ------------------------  通用 API  ------------------------

    public static String withBaseUrl(String path) {
        // Paths are appended as given, so they should not begin with a slash, because getBaseUrl
        // already ends with commonPath's trailing slash.
        return getBaseUrl() + path;
    }

    public static final String maskReportUrl() {
        return withBaseUrl("dd_mask_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY");
    }

    /**
     * 返回 Gateway Base Url，保证已经带了结尾的 /。
     */
    public static String getBaseUrl() {
        String tmp = "";
        // Only a debug build with a non-empty debug environment supplies the host; for example, an
        // environment of x gives x/sec/risk-gateway/common/.
        if (CysaRoGalnozo.isDebug() && !TextUtils.isEmpty(CysaRoGalnozo.getDebugEnv())) {
            tmp = CysaRoGalnozo.getDebugEnv();
        }
        if (!tmp.endsWith("/")) {
            tmp += '/';
        }
        return tmp + commonPath;
    }

}
