package app.factories;

import velsaza.safe.SafeCheckAction;

import java.util.concurrent.Callable;

/**
 * Builds a new SafeCheckAction per call (the registry's factory for it); nothing is cached here.
 */
public final class SafeCheckActionProvider implements Callable<SafeCheckAction> {
    @Override
    public SafeCheckAction call() throws Exception {
        return new SafeCheckAction();
    }
}
