/*
 * Contract that every ConfigManager static method delegates to: start, stop and disable, state
 * queries, string parameters, the provider's status and version, and access to the ConfigOptions
 * holding limits and flags.
 */
package app.config.settings;

import app.config.settings.info.ConfigDetails;
import app.config.settings.provider.data.ProviderSettings;

public interface ConfigProvider {
    void disable();

    String getStatus();

    String getVersion();

    ConfigDetails getDetails();

    void setTimeout(long timeout);

    ConfigOptions getConfig();

    void setConfig(ProviderSettings settings);

    void setParam(String key, String value);

    int getCount();

    boolean isLoaded();

    boolean isStarted();

    boolean isReady();

    boolean isTracked();

    boolean isAvailable();

    boolean isReportEnabled();

    void start();

    void stop();

    boolean tryAcquire(String called, long timeout);
}
