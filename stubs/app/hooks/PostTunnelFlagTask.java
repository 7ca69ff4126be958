package app.hooks;

import java.util.Map;

/** Stand-in for the security SDK's tracking hook (outside code, not served). */
public interface PostTunnelFlagTask {
    void trackEvent(String key);

    void trackEvent(String key, String label);

    void trackEvent(String key, String label, Map map);
}
