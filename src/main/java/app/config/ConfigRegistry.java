/*
 * Hands out one shared registry whose key-list provider can be replaced at any time.
 */
package app.config;

/**
 * Lazily created singleton holding a {@link KeyListProvider}.
 */
public class ConfigRegistry {

    /**
     * Null until setProvider is called; it is read and written without synchronization.
     */
    public KeyListProvider provider;
    public ConfigRegistry() {}

    public static final ConfigRegistry getInstance() {
        return InstanceHolder.get();
    }

    public KeyListProvider getProvider() {
        return provider;
    }

    public void setProvider(KeyListProvider provider) {
        this.provider = provider;
    }

    /**
     * The JVM initializes this nested class on the first getInstance() call, which creates
     * INSTANCE exactly once.
     */
    private static class InstanceHolder {
        public static final ConfigRegistry INSTANCE = new ConfigRegistry();
        public static ConfigRegistry get() {
            return INSTANCE;
        }
    }
}
