package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new LoginTicketStore per call (the registry's factory for it); nothing is cached here.
 */
public final class LoginTicketStoreFactory implements Callable<LoginTicketStore> {
    @Override
    public LoginTicketStore call() throws Exception {
        return new LoginTicketStore();
    }
}
