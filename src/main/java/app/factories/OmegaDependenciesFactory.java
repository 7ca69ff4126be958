/*
 * Builds a new instance of the imported analytics dependencies class on every call, without
 * caching.
 */
package app.factories;

import app.analytics.omega.OmegaDependencies;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化OmegaDependencies。
 */
public final class OmegaDependenciesFactory implements Callable<OmegaDependencies> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public OmegaDependencies call() throws Exception {
        return new OmegaDependencies();
    }
}
