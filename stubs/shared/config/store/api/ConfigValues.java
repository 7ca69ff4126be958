/* Part of the config SDK's API (see ConfigStore): a config's values, read from its toggle's params. */
package shared.config.store.api;

import apollo.core.ApolloParams;

public final class ConfigValues {
    private final ApolloParams params;

    ConfigValues(ApolloParams params) {
        this.params = params;
    }

    /** The value under key in the default's type, else the default. */
    public <T> T get(String key, T defaultValue) {
        return params.getParam(key, defaultValue);
    }
}
