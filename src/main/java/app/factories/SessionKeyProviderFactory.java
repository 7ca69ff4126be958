package app.factories;

import app.gateway.params.AmHostProvider;

import java.util.concurrent.Callable;

/**
 * Builds a new AmHostProvider per call (the registry's factory for it); nothing is cached here.
 */
public final class SessionKeyProviderFactory implements Callable<AmHostProvider> {
    @Override
    public AmHostProvider call() throws Exception {
        return new AmHostProvider();
    }
}
