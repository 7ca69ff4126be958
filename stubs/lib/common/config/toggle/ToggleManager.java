// Stand-in for the remote-config SDK (outside code, a server's answers): toggles are what was set
// here; an unknown one is the caller's default with no parameters.
package lib.common.config.toggle;

import java.util.HashMap;
import java.util.Map;

public final class ToggleManager {
    private static final Map<String, Toggle> TOGGLES = new HashMap<>();

    private ToggleManager() {
    }

    public static synchronized void setToggle(String name, Toggle toggle) {
        TOGGLES.put(name, toggle);
    }

    public static synchronized Toggle getToggle(String name, boolean defaultAllow) {
        Toggle toggle = TOGGLES.get(name);
        return toggle != null ? toggle : new Toggle(defaultAllow, null);
    }
}
