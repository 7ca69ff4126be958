package app.factories;

import app.face.FaceBundleHandler;

import java.util.concurrent.Callable;

/**
 * Builds a new FaceBundleHandler per call; first provider under NortaNixSpi.
 */
public final class FaceBundleHandlerProvider implements Callable<FaceBundleHandler> {
    @Override
    public FaceBundleHandler call() throws Exception {
        return new FaceBundleHandler();
    }
}
