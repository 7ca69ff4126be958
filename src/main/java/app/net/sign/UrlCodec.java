/*
 * Percent-encodes and decodes strings with java.net's URLEncoder and URLDecoder, and joins
 * key-value entries into a query string. A null charset falls back to ISO-8859-1. An unknown
 * charset name surfaces as an IllegalArgumentException wrapping the UnsupportedEncodingException.
 */
package app.net.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class UrlCodec {
    public static final String PARAM_SEPARATOR = "&";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String DEFAULT_CHARSET = "ISO-8859-1";

    public static String urlDecode(String str, String charset) {
        String result = "";
        try {
            if (charset != null) {
                result = URLDecoder.decode(str, charset);
            } else {
                result = URLDecoder.decode(str, DEFAULT_CHARSET);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    public static String urlEncode(String str, String charset) {
        String result;
        try {
            if (charset != null) {
                // URLEncoder writes a space as '+' and leaves letters, digits and . - * _
                // unchanged.
                result = URLEncoder.encode(str, charset);
            } else {
                result = URLEncoder.encode(str, DEFAULT_CHARSET);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /**
     * Example with UTF-8: entries ("a b", "x&y") and ("c", null) give "a+b=x%26y&c=", in the
     * list's order.
     */
    public static String buildQuery(List<ParamEntry> params, String charset) {
        StringBuilder buf = new StringBuilder();
        for (ParamEntry entry : params) {

            String name = urlEncode(entry.getKey(), charset);
            String value = entry.getValue();
            if (value != null) {
                value = urlEncode(value, charset);
            } else {
                //NULL转换为空
                value = "";
            }

            // The separator goes only between pairs, since each appended pair always contains '='
            // and so leaves the buffer non-empty.
            if (buf.length() > 0) {
                buf.append(PARAM_SEPARATOR);
            }
            buf.append(name).append(KEY_VALUE_SEPARATOR).append(value);
        }
        return buf.toString();
    }
}
