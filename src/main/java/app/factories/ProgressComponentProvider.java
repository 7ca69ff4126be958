package app.factories;

import app.component.progress.ProgressComponent;

import java.util.concurrent.Callable;

/**
 * Builds a new ProgressComponent per call (the registry's factory for it); nothing is cached here.
 */
public final class ProgressComponentProvider implements Callable<ProgressComponent> {
    @Override
    public ProgressComponent call() throws Exception {
        return new ProgressComponent();
    }
}
