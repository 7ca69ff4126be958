package app.factories;

import app.service.TrackerParamsProvider;

import java.util.concurrent.Callable;

/**
 * Builds a new TrackerParamsProvider per call (the registry's factory for it); nothing is cached here.
 */
public final class UserInfoProviderFactory implements Callable<TrackerParamsProvider> {
    @Override
    public TrackerParamsProvider call() throws Exception {
        return new TrackerParamsProvider();
    }
}
