package app.factories;

import app.service.CityService;

import java.util.concurrent.Callable;

/**
 * Builds a new CityService per call (the registry's factory for it); nothing is cached here.
 */
public final class CityServiceFactory implements Callable<CityService> {
    @Override
    public CityService call() throws Exception {
        return new CityService();
    }
}
