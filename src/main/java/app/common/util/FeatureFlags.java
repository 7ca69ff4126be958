/*
 * isEnabled returns the compile-time constant ENABLED, which is false.
 */
package app.common.util;

public final class FeatureFlags {

    public static final boolean ENABLED = false;

    public static boolean isEnabled() {
        return ENABLED;
    }
}
