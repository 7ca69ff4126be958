/*
 * Registers a CarInfoProviderSource through AutoRegister. Its getProvider returns
 * CarInfoCache.getInstance(), so providers obtained this way read the car cache above.
 */
package app.addcar;

import app.priteren.info.CarInfoProvider;
import app.priteren.info.CarInfoProviderSource;
import app.factories.annotation.AutoRegister;

@AutoRegister(CarInfoProviderSource.class)
public class CarInfoCacheProvider implements CarInfoProviderSource {
    @Override
    public CarInfoProvider getProvider() {
        return CarInfoCache.getInstance();
    }
}
