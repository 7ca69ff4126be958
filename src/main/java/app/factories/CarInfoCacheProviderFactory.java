/*
 * Builds a new CarInfoCacheProvider with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import app.addcar.CarInfoCacheProvider;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化CarInfoCacheProvider。
 */
public final class CarInfoCacheProviderFactory implements Callable<CarInfoCacheProvider> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public CarInfoCacheProvider call() throws Exception {
        return new CarInfoCacheProvider();
    }
}
