package app.factories;

import calbevo.launcher.FacePlugin;

import java.util.concurrent.Callable;

/**
 * Builds a new FacePlugin per call (the registry's factory for it); nothing is cached here.
 */
public final class FacePluginProvider implements Callable<FacePlugin> {
    @Override
    public FacePlugin call() throws Exception {
        return new FacePlugin();
    }
}
