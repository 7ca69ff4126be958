/*
 * Picks the login environment from ConfigStore: RELEASE when isOnline is true and DEBUG when it is
 * false. If reading the flag throws, it falls back to RELEASE.
 */
package app.login.entrance.support;

import com.didi.unifylogin.base.net.LoginEnvironment;

import app.storage.ConfigStore;

public class EnvironmentProvider implements app.login.net.EnvironmentProvider {
    @Override
    public LoginEnvironment getEnvironment() {
        try {
            if (ConfigStore.getInstance().isOnline()) {
                return LoginEnvironment.RELEASE;
            }
            return LoginEnvironment.DEBUG;
        } catch (Exception e) {
            return LoginEnvironment.RELEASE;
        }
    }
}
