/* Part of the config SDK's API (see ConfigStore): one config, read from its Apollo toggle. */
package shared.config.store.api;

import apollo.core.ApolloToggle;

public final class Config {
    private final ApolloToggle toggle;

    Config(ApolloToggle toggle) {
        this.toggle = toggle;
    }

    public boolean isEnabled() {
        return toggle.allow();
    }

    public ConfigValues getValues() {
        return new ConfigValues(toggle.getParams());
    }
}
