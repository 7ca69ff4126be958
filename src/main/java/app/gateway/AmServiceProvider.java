/*
 * Registered as the AppSessionSource; each getSession call returns the gateway that
 * AmGateway.getInstance supplies.
 */
package app.gateway;

import app.factories.annotation.AutoRegister;
import app.router.spi.AppSessionProvider;
import app.router.spi.AppSessionSource;

@AutoRegister(AppSessionSource.class)
public class AmServiceProvider implements AppSessionSource {

    @Override
    public AppSessionProvider getSession() {
        return AmGateway.getInstance();
    }
}
