/*
 * Chooses the gateway base URL: the intranet one when ActivityExtras.sConfig is set and isDebug()
 * is true, and the public one otherwise, including when sConfig is null. buildUrl and getReportUrl
 * append a path to that choice each time they are called.
 */
package velsaza.net;

import velsaza.ui.ActivityExtras;

public final class VelsaZaUrls {
    public static final String INTRA_BASE_URL = "http://api-sec.intra.vendor.example/sec/risk-gateway/common/";
    public static final String BASE_URL = "https://security.vendor.example/sec/risk-gateway/common/";

    public static String getBaseUrl() {
        if (ActivityExtras.sConfig == null) {
            return BASE_URL;
        }

        return ActivityExtras.sConfig.isDebug() ? INTRA_BASE_URL : BASE_URL;
    }

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    public static final String getReportUrl() {
        return getBaseUrl() + "dd_velsaza_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }
}
