/*
 * Holds one process-wide AppConfig and EventLogger in the static instance. setConfig also pushes
 * the config's context into AppContextHolder, and getAppContext reads it back from there, not from
 * the config.
 */
package app.config2;

import android.content.Context;

import app.upgrade.util.Logger;

/**
 * @(#) AppConfigManager.java
 */
public class AppConfigManager {

    public AppConfig config;
    public EventLogger listener;

    public static AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * 应用层可以采用另外的方式初始化{@link AppContextHolder}，不再需要手动采用这个方法
     */
    @Deprecated
    public void setConfig(AppConfig config) {
        Logger.d("DFAppConfig#setAppConfig, config====" + config);
        this.config = config;
        if (config != null) {
            // Only a non-null config initializes AppContextHolder, so passing null leaves the
            // earlier context in place.
            AppContextHolder.init(config.getAppContext());
        }
    }

    public Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public boolean isAvailable() {
        // False while no config is set, so callers need no separate null check.
        return config != null && config.isEnabled();
    }

    public EventLogger getListener() {
        return listener;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setListener(EventLogger listener) {
        this.listener = listener;
    }
}
