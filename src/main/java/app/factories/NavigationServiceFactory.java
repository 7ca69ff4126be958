package app.factories;

import app.service.NavigationService;

import java.util.concurrent.Callable;

/**
 * Builds a new NavigationService per call (the registry's factory for it); nothing is cached here.
 */
public final class NavigationServiceFactory implements Callable<NavigationService> {
    @Override
    public NavigationService call() throws Exception {
        return new NavigationService();
    }
}
