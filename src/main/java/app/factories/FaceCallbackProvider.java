package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new FaceCallback per call (the registry's factory for it); nothing is cached here.
 */
public final class FaceCallbackProvider implements Callable<FaceCallback> {
    @Override
    public FaceCallback call() throws Exception {
        return new FaceCallback();
    }
}
