package app.hooks;

import android.content.Context;

import app.http.CollectScheduler;

/**
 * Stand-in for the security SDK's hook registry (outside code, not served): keeps the hooks the
 * app registers, for the SDK to call; the network detector and HTTP collector are taken and not
 * kept, as nothing here runs them.
 */
public final class CheckRunnable {

    private static final CheckRunnable INSTANCE = new CheckRunnable();

    public ConfigProvider configProvider;
    public PostTunnelFlagTask tracker;
    public Context context;

    public static CheckRunnable getInstance() {
        return INSTANCE;
    }

    public void register(ConfigProvider provider) {
        this.configProvider = provider;
    }

    public void register(PostTunnelFlagTask tracker) {
        this.tracker = tracker;
    }

    public void register(GpsTimeoutTask detector) {
    }

    public void register(CollectScheduler collector) {
    }

    public void register(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
