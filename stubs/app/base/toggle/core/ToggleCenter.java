package app.base.toggle.core;

import apollo.core.Apollo;

/**
 * The remote-config SDK's entry under the name the pay and bank-card code use: the app's toggle
 * store, apollo.core.Apollo (toggles from the app's config file).
 */
public final class ToggleCenter {
    private ToggleCenter() {
    }

    public static Toggle getToggle(String name) {
        return Apollo.getToggle(name);
    }

    public static Toggle getToggleWithFlag(String name, boolean flag) {
        return Apollo.getToggleWithFlag(name, flag);
    }
}
