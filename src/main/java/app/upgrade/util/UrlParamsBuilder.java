/*
 * Builds a URL query string from a map, one pair per entry in the map's iteration order. An empty
 * map gives an empty string.
 */
package app.upgrade.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Writes request parameters as a URL query (name=value pairs joined by &, both encoded). */
public final class UrlParamsBuilder {
    private UrlParamsBuilder() {}

    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The separator goes before every pair but the first, so there is never a trailing &.
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // A null key or value encodes as empty, so {a=null} gives "a=". URLEncoder turns
            // spaces into +.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
