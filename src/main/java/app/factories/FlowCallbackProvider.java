package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new FlowCallback per call (the registry's factory for it); nothing is cached here.
 */
public final class FlowCallbackProvider implements Callable<FlowCallback> {
    @Override
    public FlowCallback call() throws Exception {
        return new FlowCallback();
    }
}
