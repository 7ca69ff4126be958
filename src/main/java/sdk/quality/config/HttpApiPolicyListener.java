/*
 * Rebuilds a registry of URL paths when configuration changes. If PostElevatedTask reports
 * enabled, it reads JSON string arrays from the "urlpaths" parameter of two config apps, the
 * second only when its sampling feature is allowed, and merges them into one map that replaces the
 * registry contents.
 */
package sdk.quality.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import app.config.settings.UrlPathRegistry;

public final class HttpApiPolicyListener implements ConfigProvider.StateListener {
    
    public final ConfigProvider configProvider;

    public HttpApiPolicyListener(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public void onStateChanged() {
        if (PostElevatedTask.isEnabled()) {
            Map<String, Boolean> urlPaths = new HashMap<>();
            try {
                // A parse failure stops reading this list, but paths read before it stay in the
                // map.
                final String jsonString = configProvider.getParams("Omega_Http_Api_NP", "urlpaths", "[]");
                final JSONArray array = new JSONArray(jsonString);
                final int len = array.length();
                for (int i = 0; i < len; i++) {
                    String url = array.getString(i);
                    if (url != null) {
                        // Keying by path makes a path listed in both arrays count once.
                        urlPaths.put(url, true);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            //采样处理
            if (configProvider.allow("Omega_Http_Api_NP_Sampling")) {
                final String jsonString = configProvider.getParams("Omega_Http_Api_NP_Sampling", "urlpaths", "[]");
                try {
                    final JSONArray array = new JSONArray(jsonString);
                    final int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String url = array.getString(i);
                        if (url != null) {
                            urlPaths.put(url, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty result, such as both lists being "[]", keeps the previous registry contents
            // instead of clearing them.
            if (!urlPaths.isEmpty()) {
                UrlPathRegistry.clear();
                UrlPathRegistry.addAll(urlPaths);
            }
        }
    }
}
