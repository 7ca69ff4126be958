/*
 * Static slot for the HostBridge. It is initialised with a Context, reports whether it is enabled,
 * and returns a parameter map. The slot is null until set.
 */
package app.bridge.registry;

import android.content.Context;

import java.util.HashMap;

public class HostBridgeHolder {
    public static HostBridge bridge;
    public static HostBridge getBridge() {
        return bridge;
    }

    public static void setBridge(HostBridge bridge) {
        HostBridgeHolder.bridge = bridge;
    }

    public interface HostBridge {

        void init(Context context);

        boolean isEnabled(Context context);

        HashMap<String, Object> getParams(Context context);
    }
}
