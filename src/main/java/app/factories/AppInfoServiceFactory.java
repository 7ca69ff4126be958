package app.factories;

import app.service.AppInfoService;

import java.util.concurrent.Callable;

/**
 * Builds a new AppInfoService per call (the registry's factory for it); nothing is cached here.
 */
public final class AppInfoServiceFactory implements Callable<AppInfoService> {
    @Override
    public AppInfoService call() throws Exception {
        return new AppInfoService();
    }
}
