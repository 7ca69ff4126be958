package app.factories;

import app.global.PriteRenEventHandler;

import java.util.concurrent.Callable;

/**
 * Builds a new PriteRenEventHandler per call (the registry's factory for it); nothing is cached here.
 */
public final class PriteRenEventHandlerFactory implements Callable<PriteRenEventHandler> {
    @Override
    public PriteRenEventHandler call() throws Exception {
        return new PriteRenEventHandler();
    }
}
