package app.hooks;

/**
 * Stand-in for the security SDK's config hook (outside code, not served): toggles by name.
 */
public interface ConfigProvider {

    ConfigItem getConfig(String name);

    ConfigItem getConfigWithFlag(String name, boolean flag);

    interface ConfigItem {
        /** A toggle that is not there: off, with no values. */
        ConfigItem EMPTY = new ConfigItem() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public ConfigValues getValues() {
                return ConfigValues.EMPTY;
            }

            @Override
            public Integer getVersion() {
                return 0;
            }

            @Override
            public String getName() {
                return "";
            }
        };

        boolean isEnabled();

        ConfigValues getValues();

        Integer getVersion();

        String getName();
    }

    interface ConfigValues {
        /** No values: each read gives its default. */
        ConfigValues EMPTY = new ConfigValues() {
            @Override
            public <T> T getValue(String key, T value) {
                return value;
            }

            @Override
            public String getSource() {
                return "";
            }
        };

        <T> T getValue(String key, T value);

        String getSource();
    }
}
