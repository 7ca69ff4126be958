/*
 * Part of the pay SDK's view library (outside code, written from its caller): the look the host
 * app sets for the SDK's views, here the loading dialog's progress drawable (0: the SDK's own).
 * The host sets it with setConfig; until then the defaults stand.
 */
package lib.shared.sdk.view.config;

public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile Config config = new Config(0);

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config == null ? new Config(0) : config;
    }

    /** The host's view settings. */
    public static final class Config {
        private final int loadingDrawableRes;

        public Config(int loadingDrawableRes) {
            this.loadingDrawableRes = loadingDrawableRes;
        }

        public int getLoadingDrawableRes() {
            return loadingDrawableRes;
        }
    }
}
