/*
 * Static facade that routes each query and command to one swappable ConfigProvider held in a
 * static field, falling back to a built-in default provider. setProvider and getProvider read and
 * write that field under a shared lock, so every delegating method uses the provider installed at
 * the moment of its call. Two successive calls can still reach different providers if one is
 * swapped in between. The enabled flag is kept apart from the provider and combined with the
 * SdkState singleton only in isSdkEnabled.
 */
package app.config.settings;

import app.config.settings.info.ConfigDetails;
import app.state.SdkState;

public class ConfigManager {

    public static final String VERSION = "1.1.0";
    public static final ConfigProvider DEFAULT_PROVIDER = new DefaultConfigProvider();
    public static Object LOCK = new Object();
    public static ConfigProvider provider = DEFAULT_PROVIDER;

    public static boolean enabled = false;

    /**
     * Passing null restores the default provider, so this method never installs null.
     */
    public static void setProvider(ConfigProvider configProvider) {
        synchronized (LOCK) {
            if (configProvider == null) {
                provider = DEFAULT_PROVIDER;
            } else {
                provider = configProvider;
            }
        }
    }

    public static void disable() {
        getProvider().disable();
    }

    public static String getStatus() {
        return getProvider().getStatus();
    }

    public static String getVersionInfo() {
        return getProvider().getVersion();
    }

    public static ConfigDetails getDetails() {
        return getProvider().getDetails();
    }

    public static ConfigProvider getProvider() {
        synchronized (LOCK) {
            return provider;
        }
    }

    /**
     * Both limits are read from the current provider's ConfigOptions at call time, so changing
     * that options object changes later results.
     */
    public static long getSizeLimit() {
        return getProvider().getConfig().getMaxDiskBytes();
    }

    public static long getTotalLimit() {
        return getProvider().getConfig().getMaxStorage();
    }

    public static int getCount() {
        return getProvider().getCount();
    }

    public static boolean isReady() {
        return getProvider().isTracked();
    }

    public static boolean isLoaded() {
        return getProvider().isLoaded();
    }

    public static boolean isAllowed() {
        return getProvider().isReady();
    }

    /**
     * True only when both the local flag set through setEnabled and the SdkState singleton report
     * enabled; the local flag starts false.
     */
    public static boolean isSdkEnabled() {
        return enabled && SdkState.getInstance().isEnabled();
    }

    public static boolean isDebugMode() {
        return getProvider().getConfig().isDebugMode();
    }

    public static boolean isUploadOnWifi() {
        return getProvider().getConfig().isForceUpload();
    }

    public static boolean isPrivate() {
        return getProvider().isReportEnabled();
    }

    public static boolean isStarted() {
        return getProvider().isStarted();
    }

    public static void start() {
        getProvider().start();
    }

    public static void stop() {
        getProvider().stop();
    }

    public static void setParam(String key, String value) {
        getProvider().setParam(key, value);
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public static void setEnabled(Boolean ok) {
        enabled = ok;
    }

    public static boolean isActive() {
        return getProvider().isAvailable();
    }

    /**
     * Returns this class's fixed constant, unlike getVersionInfo, which asks the current provider.
     */
    public static String getVersion() {
        return VERSION;
    }
}
