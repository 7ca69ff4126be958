/*
 * Supplies the current LoginEnvironment. ServerConfig falls back to RELEASE when LoginPlatform has
 * no provider.
 */
package app.login.net;

import com.didi.unifylogin.base.net.LoginEnvironment;

public interface EnvironmentProvider {
    LoginEnvironment getEnvironment();
}
