package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new BridgeHandler per call (the registry's factory for it); nothing is cached here.
 */
public final class BridgeHandlerFactory implements Callable<BridgeHandler> {
    @Override
    public BridgeHandler call() throws Exception {
        return new BridgeHandler();
    }
}
