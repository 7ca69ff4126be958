package app.factories;

import app.login.entrance.LogoutInvalidator;

import java.util.concurrent.Callable;

/**
 * Builds a new LogoutInvalidator per call (the registry's factory for it); nothing is cached here.
 */
public final class InvalidatableFactory implements Callable<LogoutInvalidator> {
    @Override
    public LogoutInvalidator call() throws Exception {
        return new LogoutInvalidator();
    }
}
