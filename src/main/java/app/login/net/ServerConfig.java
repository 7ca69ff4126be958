/*
 * Singleton that maps the current LoginEnvironment to host addresses. The environment is fetched
 * from LoginPlatform's provider on every call, so a change there applies at once. debugEnabled is
 * a separate static flag and plays no part in host choice.
 */
package app.login.net;

import com.didi.unifylogin.base.net.LoginEnvironment;

import app.login.platform.LoginPlatform;

public class ServerConfig {
    public static boolean debugEnabled = false;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded by the first call here,
     * and JVM class initialisation runs that only once.
     */
    public static ServerConfig getInstance() {
        return ServerConfig.InstanceHolder.getInstance();
    }

    private ServerConfig() {
    }

    private LoginEnvironment currentEnvironment() {
        EnvironmentProvider provider = LoginPlatform.getEnvironmentProvider();
        if (provider != null) {
            return provider.getEnvironment();
        }
        return LoginEnvironment.RELEASE;
    }

    public String getHost() {
        // Only DEBUG picks the test page. PRE_RELEASE and RELEASE both get the live page.
        switch (currentEnvironment()) {
            case DEBUG:
                return HostConfig.bankAuthTestPageUrl;
            default:
                return HostConfig.bankAuthPageUrl;
        }
    }

    public String getPassportHost() {
        // DEBUG maps to the QA host and PRE_RELEASE to the pre-release host. Any other environment
        // maps to the online host.
        switch (currentEnvironment()) {
            case DEBUG:
                return HostConfig.qaHost;
            case PRE_RELEASE:
                return HostConfig.preHost;
            default:
                return HostConfig.onlineHost;
        }
    }

    public static void setDebugEnabled(boolean isDebugEnabled) {
        debugEnabled = isDebugEnabled;
    }

    private static class InstanceHolder {
        public static final ServerConfig INSTANCE = new ServerConfig();

        public static ServerConfig getInstance() {
            return INSTANCE;
        }
    }
}
