/* Part of the remote-config SDK stand-in (outside code): hands on to the config stand-in
 * (lib.common.config.toggle.ToggleManager); an unknown toggle is off. */
package sdk.config.toggle.client;

import lib.common.config.toggle.ToggleManager;

public final class FeatureToggles {

    private FeatureToggles() {
    }

    public static FeatureToggle getToggle(String name) {
        return ToggleManager.getToggle(name, false)::allow;
    }
}
