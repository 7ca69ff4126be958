/*
 * Supplies the upgrade config with the current city id, turned into text by String.valueOf.
 */
package app.upgrade;

import app.upgrade.core.UpgradeConfig;

import city.location.CityLocationManager;

public final class CityIdProvider implements UpgradeConfig.CityIdProvider {
    @Override
    public String getCityId() {
        return String.valueOf(CityLocationManager.getInstance().getCityId());
    }
}
