package sdk.quality.config;

/**
 * Serve configurations for core quality components.
 */
public interface ConfigProvider {

    /**
     * Return {@code false} if a feature should be disabled.
     */
    boolean allow(String feature);

    /**
     * Return the parameter {@code key} of {@code app} from configuration. In case the parameter
     * does not exist, {@code defaultValue} should be returned.
     */
    <T> T getParams(String app, String key, T defaultValue);

    /**
     * Receives a signal when configuration contents are updated.
     */
    interface StateListener {
        /**
         * Called whenever the configuration content is updated.
         */
        void onStateChanged();
    }

    /**
     * Register a listener for configuration changes.
     */
    void addListener(StateListener stateListener);

    /**
     * Remove a registered listener to release reference of an instance.
     */
    void removeListener(StateListener stateListener);

}
