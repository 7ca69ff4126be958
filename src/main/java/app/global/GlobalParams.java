/*
 * Process-wide key-value store backed by the configuration preference area named by
 * bizGlobalParamsKey. Each accessor fetches that area anew through AmConfig.FACTORY, so the class
 * holds no values itself. Instances come from the GlobalParamsFactory-backed LazySingleton.
 * Missing keys read as null for strings, AppConstants.defaultLongValue (-1) for longs, and false
 * for the mute flag.
 */
package app.global;

import java.io.Serializable;

import app.config3.AmConfig;
import app.lifecycle.ComponentLifecycle;
import app.lifecycle.LazySingleton;
import app.storage.ResultCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局传递属性
 */
public class GlobalParams implements ComponentLifecycle {
    public static final String bizGlobalParamsKey = "biz_global_params";

    public static LazySingleton<GlobalParams> factory = new GlobalParamsFactory();

    /**
     * These static flags default to false; nothing in this class reads or sets them.
     */
    public static boolean firstSwitch;

    public static boolean secondSwitch;

    public static boolean thirdSwitch;

    public static GlobalParams getInstance() {
        return factory.get();
    }

    public String getString(String key) {
        return AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).getString(key, null);
    }

    public long getLong(String key) {
        return AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey)
                .getLong(key, AppConstants.defaultLongValue);
    }

    public void putString(String key, String value) {
        AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).putString(key, value);
    }

    public void putLong(String key, long value) {
        AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).putLong(key, value);
    }

    public Object getObject(String key) {
        return AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).getObject(key);
    }

    public void putCallback(String key, ResultCallback callback) {
        AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).putObjectAsync(key, callback);
    }

    public void putSerializable(String key, Serializable value) {
        AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey).putObject(key, value, true);
    }

    /**
     * Reads AppConstants.muteCancelSwitchCityKey, which stays false until setCancelSwitchCityMuted
     * stores true.
     */
    public boolean isCancelSwitchCityMuted() {
        return AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey)
                .getBoolean(AppConstants.muteCancelSwitchCityKey, false);
    }

    public void setCancelSwitchCityMuted(boolean mute) {
        AmConfig.FACTORY.get().switchPreferences(bizGlobalParamsKey)
                .putBoolean(AppConstants.muteCancelSwitchCityKey, mute);
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
