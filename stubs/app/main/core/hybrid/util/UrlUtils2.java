/* Stand-in for the hybrid SDK's URL helper (outside code). */
package app.main.core.hybrid.util;

import android.net.Uri;

public final class UrlUtils2 {

    private UrlUtils2() {}

    /**
     * The last level + 1 labels of the URL's host: getDomain("https://a.b.portal.example/x", 1)
     * gives "portal.example"; a host with no more labels is given whole, an IP address too; null
     * without a host.
     */
    public static String getDomain(String url, int level) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || host.matches("[0-9.:]+")) {
            return host;
        }
        String[] labels = host.split("\\.");
        int keep = level + 1;
        if (labels.length <= keep) {
            return host;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = labels.length - keep; i < labels.length; i++) {
            if (sb.length() > 0) sb.append('.');
            sb.append(labels[i]);
        }
        return sb.toString();
    }
}
