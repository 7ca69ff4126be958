package cysaro.core;

import android.content.Context;

import app.config2.AppConfig;

/**
 * Exposes a CysaRoConfig as AppConfig: autoVerify is reported as "enabled" and the token as the
 * app key.
 */
public final class ConfigAdapter implements AppConfig {
    public final CysaRoConfig config;

    public ConfigAdapter(CysaRoConfig config) {
        this.config = config;
    }

    @Override
    public boolean isEnabled() {
        return config.getAutoVerify();
    }

    @Override
    public Context getAppContext() {
        return config.getAppContext();
    }

    @Override
    public String getAppKey() {
        return config.getToken();
    }
}
