/*
 * Counts page resources served from cache, from offline storage and through native network
 * requests. Each counter method ignores a null Uri, and reset zeroes all three counters. The Uri
 * is used only for that null check.
 */
package app.hybrid.cache;

import android.net.Uri;

import app.util5.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheStats {
    /**
     * Key names for a page statistics report; buildReport only uses PAGE_URL.
     */
    public static final String PAGE_URL = "page_url";
    public static final String FUSION_OPTIMIZE = "fusion_optimize";
    public static final String CACHE_COUNT = "cache_count";
    public static final String NATIVE_NET_COUNT = "native_net_count";
    public static final String OFFLINE_COUNT = "offline_count";
    public static final String TOTAL_TIME = "total_time";
    public int cacheCount = 0;
    public int nativeNetCount = 0;
    public int offlineCount = 0;

    public CacheStats() {
    }

    public void countCache(final Uri uri) {
        if (uri == null) {
            return;
        }
        cacheCount++;
    }

    public void countOffline(final Uri uri) {
        if (uri == null) {
            return;
        }
        offlineCount++;
    }

    public void countNativeNet(final Uri uri) {
        if (uri == null) {
            return;
        }
        nativeNetCount++;
    }

    public void reset() {
        cacheCount = 0;
        offlineCount = 0;
        nativeNetCount = 0;
    }

    public void buildReport(final String pageUrl, final String extra) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isBlank(pageUrl)) {
            params.put(PAGE_URL, stripQuery(pageUrl));
        }
    }

    /**
     * Drops everything from the first '?', so "page/a?x=1&y=2" becomes "page/a". A URL without '?'
     * is returned unchanged, and url must not be null.
     */
    public static String stripQuery(String url) {
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        }
        return url;
    }
}
