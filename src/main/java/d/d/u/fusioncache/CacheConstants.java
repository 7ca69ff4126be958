/*
 * Shared string constants: a log tag, a preferences file name, four key prefixes, a placeholder
 * for unknown values and the Set-Cookie header name.
 */
package d.d.u.fusioncache;

public class CacheConstants {
    public static final String TAG = "FusionCacheClient";
    public static final String PREFS_NAME = "fusion_cache_shared_preferences";
    public static final String PATH_KEY_PREFIX = "fusion_cache_pre_path_";
    public static final String SHA1_KEY_PREFIX = "fusion_cache_pre_sha1_";
    public static final String URL_KEY_PREFIX = "fusion_cache_pre_url_";
    public static final String HEADERS_KEY_PREFIX = "fusion_cache_pre_headers_";
    public static final String UNKNOWN = "unknown";
    public static final String SET_COOKIE_HEADER = "Set-Cookie";
}
