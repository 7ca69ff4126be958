package app.factories;

import app.gateway.params.AmUrlProvider;

import java.util.concurrent.Callable;

/**
 * Builds a new AmUrlProvider per call (the registry's factory for it); nothing is cached here.
 */
public final class AmUrlProviderFactory implements Callable<AmUrlProvider> {
    @Override
    public AmUrlProvider call() throws Exception {
        return new AmUrlProvider();
    }
}
