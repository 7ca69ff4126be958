/*
 * Supplies the LazySingleton behind CarInfoCache.getInstance, creating each instance with the
 * plain constructor.
 */
package app.addcar;

import app.lifecycle.LazySingleton;

public final class CarInfoCacheFactory extends LazySingleton<CarInfoCache> {
    @Override
    public CarInfoCache create() {
        return new CarInfoCache();
    }
}
