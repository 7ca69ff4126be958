/* Stand-in for the tracking SDK's page-container tracker (outside code): each event goes to the
 * Omega stand-in with the container's version, module, module version and url added. */
package com.didichuxing.omega.sdk.analysis;

import com.didichuxing.omega.sdk.Omega;

import java.util.LinkedHashMap;
import java.util.Map;

public class OmegaTH {
    private final Map<String, Object> base = new LinkedHashMap<>();

    public OmegaTH(String thanosVersion, String moduleId, String moduleVersion, String url) {
        base.put("th_version", thanosVersion);
        base.put("th_module_id", moduleId);
        base.put("th_module_version", moduleVersion);
        base.put("th_url", url);
    }

    public void trackEvent(String eventId, Map<String, Object> attrs) {
        Map<String, Object> all = new LinkedHashMap<>(base);
        if (attrs != null) {
            all.putAll(attrs);
        }
        Omega.trackEvent(eventId, all);
    }

    public static void trackEngineInit(String thanosVersion, Map<String, Object> attrs) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("th_version", thanosVersion);
        if (attrs != null) {
            all.putAll(attrs);
        }
        Omega.trackEvent("OMGTHEngineInit", all);
    }
}
