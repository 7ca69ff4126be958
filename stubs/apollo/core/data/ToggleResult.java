package apollo.core.data;

import apollo.core.ApolloToggle;

import java.util.Map;

/**
 * Stand-in for the config SDK's loaded toggle set (outside code): the toggles by name and the
 * version of the set, as the store's get and update callbacks receive them.
 */
public class ToggleResult {
    public final Map<String, ApolloToggle> toggles;
    public final int version;

    public ToggleResult(Map<String, ApolloToggle> toggles, int version) {
        this.toggles = toggles;
        this.version = version;
    }

    @Override
    public String toString() {
        return "ToggleResult{version=" + version + ", toggles=" + toggles.keySet() + '}';
    }
}
