// Stand-in for the remote-config SDK (outside code, a server's answers): no server answers, so
// each toggle is the caller's default with no parameters.
package lib.common.config.toggle;

public final class ToggleManager {
    private ToggleManager() {
    }

    public static Toggle getToggle(String name, boolean defaultAllow) {
        return new Toggle(defaultAllow, null);
    }
}
