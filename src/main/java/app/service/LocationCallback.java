/*
 * Turns city location results into lifecycle calls: a located city starts the given
 * PriteRenLifecycle and an unavailable city stops it. The location info itself is not read.
 */
package app.service;

import city.location.CityLocationInfo;
import city.location.CityLocationManager;
import app.priteren.lifecycle.PriteRenLifecycle;

public class LocationCallback implements CityLocationManager.CityLocationCallback {
    public final CityService cityService;
    public final PriteRenLifecycle callback;

    public LocationCallback(CityService cityService, PriteRenLifecycle callback) {
        this.cityService = cityService;
        this.callback = callback;
    }

    @Override
    public void onCityUnavailable(CityLocationInfo info) {
        this.callback.stop();
    }

    @Override
    public void onCityLocated(CityLocationInfo info) {
        this.callback.start();
    }
}
