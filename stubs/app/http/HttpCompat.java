/*
 * The async HTTP library's platform setup (outside code): installs a process-wide cookie store
 * when none is set, so that cookies one answer sets go with the later requests of the client.
 */
package app.http;

import java.net.CookieHandler;
import java.net.CookieManager;

public final class HttpCompat {
    private HttpCompat() {
    }

    public static synchronized void init() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
