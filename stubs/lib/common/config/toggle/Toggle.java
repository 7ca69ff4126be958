// Stand-in for the remote-config SDK's toggle: whether a feature is on, and its parameters.
package lib.common.config.toggle;

import java.util.Map;

public class Toggle {
    private final boolean allow;
    private final Config config;

    public Toggle(boolean allow, Map<String, Object> params) {
        this.allow = allow;
        this.config = new Config(params);
    }

    public boolean allow() {
        return allow;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final Map<String, Object> params;

        Config(Map<String, Object> params) {
            this.params = params;
        }

        public Object getParam(String key, Object defaultValue) {
            Object value = params == null ? null : params.get(key);
            return value == null ? defaultValue : value;
        }
    }
}
