package app.factories;

import app.gateway.AmServiceProvider;

import java.util.concurrent.Callable;

/**
 * Builds a new AmServiceProvider per call (the registry's factory for it); nothing is cached here.
 */
public final class AmServiceProviderFactory implements Callable<AmServiceProvider> {
    @Override
    public AmServiceProvider call() throws Exception {
        return new AmServiceProvider();
    }
}
