/* Part of the pay-method SDK (outside code, written from its caller): a page address with params
 * added to its query. */
package app.pay.sdk.method.util;

import android.net.Uri;

import java.util.Map;

public final class WebUrlBuilder {

    private WebUrlBuilder() {
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
