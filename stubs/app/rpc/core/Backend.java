/* Part of the backend stand-in (written for this project, not outside code: the setup that lets
 * runs and tests reach a server on this machine instead of the hosts the code names). */
package app.rpc.core;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that points every host the code names at this machine: the system property
 * {@code garvilix.backend} or the environment variable {@code GARVILIX_BACKEND}, e.g.
 * {@code http://127.0.0.1:8080}. A URL keeps its path and query and takes the setting's scheme,
 * host and port; without the setting URLs stay as the code names them.
 */
public final class Backend {

    private Backend() {
    }

    /** @return the setting, or null when it is not set */
    public static String base() {
        String b = System.getProperty("garvilix.backend");
        if (b == null || b.isEmpty()) {
            b = System.getenv("GARVILIX_BACKEND");
        }
        return b == null || b.isEmpty() ? null : b;
    }

    public static String rewrite(String url) {
        String base = base();
        HttpUrl to = base == null ? null : HttpUrl.parse(base);
        if (to == null || url == null) {
            return url;
        }
        HttpUrl from = HttpUrl.parse(url.startsWith("/") || url.contains("://") ? url : "https://" + url);
        if (from == null) {
            return url.startsWith("/") ? to.newBuilder().encodedPath(url).build().toString() : url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** For okhttp clients the code builds itself: sends each request to the setting's host. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request r = chain.request();
                String to = rewrite(r.url().toString());
                return chain.proceed(to.equals(r.url().toString()) ? r : r.newBuilder().url(to).build());
            }
        };
    }
}
