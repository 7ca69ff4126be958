package app.config3;

import app.lifecycle.LazySingleton;
import app.storage.PreferenceStore;

/**
 * Preference-backed config store.
 */
public class AmConfig extends PreferenceStore {

    public static LazySingleton<AmConfig> FACTORY;

    static {
        // FACTORY is public and not final, so code that reassigns it changes what current()
        // returns.
        FACTORY = new AmConfigFactory();
    }


    /**
     * 获取配置存储
     */
    public synchronized static PreferenceStore current() {
        // Synchronized on the class, so concurrent callers run the get-and-switch step one at a
        // time.
        AmConfig amConfig = FACTORY.get();
        // The store is switched to its own preference name on every call, before it is returned.
        return amConfig.switchPreferences(amConfig.getPreferenceName());
    }

    /**
     * The config store under its own preference name, as current() gives it.
     */
    public static PreferenceStore getStore() {
        return current();
    }

    /**
     * The config store itself, not switched to a preference name.
     */
    public static AmConfig getInstance() {
        return FACTORY.get();
    }

    @Override
    public String getPreferenceName() {
        return "didiamconfig";
    }
}
