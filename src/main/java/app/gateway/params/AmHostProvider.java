/*
 * Registered SessionKeyProvider whose key is AmConfig.amHost, the gateway host as last pushed.
 */
package app.gateway.params;

import app.callback.SessionKeyProvider;
import app.factories.annotation.AutoRegister;

@AutoRegister({SessionKeyProvider.class})
public class AmHostProvider implements SessionKeyProvider {

    @Override
    public String getSessionKey() {
        return AmConfig.amHost;
    }
}
