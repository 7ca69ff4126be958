package app.pay.sdk.base.util;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

/**
 * The pay SDK's config helper (outside code, not served): a parameter of one of the app's config
 * toggles; the default where the toggle is off or does not name the parameter.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    public static <T> T getParam(String toggleName, String key, T defaultValue) {
        ApolloToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        return toggle.getParams().getParam(key, defaultValue);
    }
}
