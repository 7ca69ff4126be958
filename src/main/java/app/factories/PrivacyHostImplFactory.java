package app.factories;

import app.main.PrivacyHostImpl;

import java.util.concurrent.Callable;

/**
 * Builds a new PrivacyHostImpl per call (the registry's factory for it); nothing is cached here.
 */
public final class PrivacyHostImplFactory implements Callable<PrivacyHostImpl> {
    @Override
    public PrivacyHostImpl call() throws Exception {
        return new PrivacyHostImpl();
    }
}
