/*
 * Supplies OmegaConfig.IGetCityId with the city id from ConfigStore, read fresh on each call
 * rather than cached here.
 */
package app.global;

import app.storage.ConfigStore;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

public class CityIdProvider implements OmegaConfig.IGetCityId {

    public final CFGlobalApplicationInitDelegate app;

    public CityIdProvider(CFGlobalApplicationInitDelegate application) {
        this.app = application;
    }

    @Override
    public int getCityId() {
        return ConfigStore.getInstance().getCityId();
    }

}
