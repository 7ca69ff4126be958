package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new JsFunctionImpl per call (the registry's factory for it); nothing is cached here.
 */
public final class JsFunctionImplFactory implements Callable<JsFunctionImpl> {
    @Override
    public JsFunctionImpl call() throws Exception {
        return new JsFunctionImpl();
    }
}
