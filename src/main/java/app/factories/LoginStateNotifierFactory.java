package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginStateNotifier per call (the registry's factory for it); nothing is cached here.
 */
public final class LoginStateNotifierFactory implements Callable<LoginStateNotifier> {
    @Override
    public LoginStateNotifier call() throws Exception {
        return new LoginStateNotifier();
    }
}
