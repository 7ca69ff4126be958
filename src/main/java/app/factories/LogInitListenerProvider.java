package app.factories;

import com.garvilix.cube.log.ApplicationInitListener;

import java.util.concurrent.Callable;

/**
 * Builds a new ApplicationInitListener per call (the registry's factory for it); nothing is cached here.
 */
public final class LogInitListenerProvider implements Callable<ApplicationInitListener> {
    @Override
    public ApplicationInitListener call() throws Exception {
        return new ApplicationInitListener();
    }
}
