/*
 * The config SDK's store under the names the pay pages' bridge methods call (outside API): a
 * config is the app's Apollo toggle of that name (apollo.core.Apollo, the app's toggle file).
 */
package shared.config.store.api;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

public final class ConfigStore {
    private ConfigStore() {
    }

    /** The config of that name; one the toggles don't name reads as disabled. */
    public static Config getConfig(String name) {
        ApolloToggle toggle = Apollo.getToggle(name);
        return toggle == null ? null : new Config(toggle);
    }
}
