/*
 * Stand-in for the sign-in SDK's platform hooks (the SDK itself can't be had): the environment
 * provider the app registers at start.
 */
package app.login.platform;

import app.login.net.EnvironmentProvider;

public final class LoginPlatform {
    private static EnvironmentProvider environmentProvider;

    private LoginPlatform() {
    }

    public static EnvironmentProvider getEnvironmentProvider() {
        return environmentProvider;
    }

    public static void setEnvironmentProvider(EnvironmentProvider provider) {
        environmentProvider = provider;
    }
}
