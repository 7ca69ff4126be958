package app.factories;

import app.service.UserService;

import java.util.concurrent.Callable;

/**
 * Builds a new UserService per call (the registry's factory for it); nothing is cached here.
 */
public final class UserAccountFactory implements Callable<UserService> {
    @Override
    public UserService call() throws Exception {
        return new UserService();
    }
}
