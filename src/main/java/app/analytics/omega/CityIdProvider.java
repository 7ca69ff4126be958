/*
 * Supplies the analytics SDK's city id on request by reading the city provider held in the shared
 * OmegaDependencies.
 */
package app.analytics.omega;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public class CityIdProvider implements OmegaConfig.IGetCityId {
    public final OmegaDependencies holder;

    public CityIdProvider(OmegaDependencies holder) {
        this.holder = holder;
    }

    @Override
    public int getCityId() {
        return Integer.valueOf(holder.cityProvider.getCityId());
    }
}
