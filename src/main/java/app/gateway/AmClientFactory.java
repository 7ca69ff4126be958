/*
 * Builds a new AmGateway whenever its LazySingleton base asks for one.
 */
package app.gateway;

import app.lifecycle.LazySingleton;

public final class AmClientFactory extends LazySingleton<AmGateway> {

    @Override
    public AmGateway create() {
        return new AmGateway();
    }
}
