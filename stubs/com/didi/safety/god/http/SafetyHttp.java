/* Stand-in for the safety SDK's HTTP settings (outside code): the security gateway's host (the
 * one the app's own VelsaZaUrls names; the backend setting points it at this machine) and the
 * session's common parameters, which SafetyGodModule.open keeps for the requests of a capture. */
package com.didi.safety.god.http;

import java.util.HashMap;
import java.util.Map;

public final class SafetyHttp {

    public static final String BASE_URL = "https://security.vendor.example";

    private static final Map<String, Object> COMMON = new HashMap<>();

    private SafetyHttp() {
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** The session's keeperId, token and bizCode. */
    public static synchronized Map<String, Object> getCommonParams() {
        return new HashMap<>(COMMON);
    }

    public static synchronized void setCommonParams(Map<String, Object> params) {
        COMMON.clear();
        COMMON.putAll(params);
    }

    /** Sent as the query of a gateway request: the session's token. */
    public static synchronized Map<String, Object> getHeaders() {
        Map<String, Object> headers = new HashMap<>();
        if (COMMON.get("token") != null) {
            headers.put("token", COMMON.get("token"));
        }
        return headers;
    }
}
