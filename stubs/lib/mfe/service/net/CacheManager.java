/* Stand-in for the MFE platform's HTTP settings store (outside code by this product's maker): the
 * settings each request tag was given, the default ones for a tag without its own. */
package lib.mfe.service.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.foundation.kit.net.http.config.HttpClientConfig;

public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    private final HttpClientConfig defaultConfig = new HttpClientConfig(15000, 15000);
    private final Map<String, HttpClientConfig> configs = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public HttpClientConfig getDefaultConfig() {
        return defaultConfig;
    }

    public HttpClientConfig getConfig(String tag) {
        HttpClientConfig c = configs.get(tag);
        return c == null ? defaultConfig : c;
    }

    /** The tag's own settings, null when it has none. */
    public HttpClientConfig get(String tag) {
        return configs.get(tag);
    }

    public void put(String tag, HttpClientConfig config) {
        configs.put(tag, config);
    }

    public void remove(String tag) {
        configs.remove(tag);
    }
}
