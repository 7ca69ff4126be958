package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new HybridBridgeHandler per call (the registry's factory for it); nothing is cached here.
 */
public final class HybridBridgeHandlerFactory implements Callable<HybridBridgeHandler> {
    @Override
    public HybridBridgeHandler call() throws Exception {
        return new HybridBridgeHandler();
    }
}
