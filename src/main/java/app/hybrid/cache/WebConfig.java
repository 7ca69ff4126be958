package app.hybrid.cache;

import android.os.SystemClock;

import java.util.List;

/**
 * A hybrid page's load: its url, the bridge modules the page may call (resolved for its url) and
 * the times its container started and its web view began to load.
 */
public class WebConfig {

    public final String url;
    public final List<Class<?>> modules;
    public long startTime;
    public long loadStartTime;

    public WebConfig(String url, List<Class<?>> modules) {
        this.url = url;
        this.modules = modules;
    }

    /** The container started for this page. */
    public void start() {
        startTime = SystemClock.uptimeMillis();
        loadStartTime = 0;
    }

    /** The web view began to load the page. */
    public void startLoad() {
        loadStartTime = SystemClock.uptimeMillis();
    }
}
