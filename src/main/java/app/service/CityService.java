/*
 * Implements the router's city service by delegating to several sources. Coordinates, id, locate
 * state and code come from AmGateway, and the city name comes from GlobalParams. Listeners go to
 * InsuranceCitySelector and status lookups go to InsuranceCityDataProvider. Calls that need a
 * reply wrap the caller's callback in CityCallback or LocationCallback, which pass results back.
 */
package app.service;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;
import com.garvilix.cube.adapter.location.InsuranceCity;

import app.gateway.AmGateway;
import app.global.AppConstants;
import app.global.GlobalParams;
import app.cityselect.InsuranceCitySelector;
import city.location.CityLocationManager;
import app.router.ServiceRegistry;
import app.priteren.lifecycle.PriteRenLifecycle;
import app.factories.annotation.AutoRegister;

/**
 * 城市服务实现
 */
@AutoRegister(app.router.spi.CityService.class)
public class CityService implements app.router.spi.CityService {
    @Override
    public void refreshCity() {

    }

    @Override
    public void addCityListener(app.router.spi.CityService.CityListener<InsuranceCity> listener) {
        // The listener is handed to the selector's selectCity and is not kept by this class.
        InsuranceCitySelector.getInstance().selectCity(listener);
    }

    @Override
    public double getLatitude() {
        return AmGateway.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return AmGateway.getInstance().getLongitude();
    }

    @Override
    public long getCityId() {
        return AmGateway.getInstance().getCityId();
    }

    /** The name stored with the city id getCityId reads (the gateway's getCityName is the device id). */
    @Override
    public String getCityName() {
        return GlobalParams.getInstance().getString(AppConstants.currCityNameKey);
    }

    @Override
    public boolean isLocated() {
        return AmGateway.getInstance().isLocated();
    }

    @Override
    public long getLocateTime() {
        return AmGateway.getInstance().getLocateTime();
    }

    @Override
    public String getCityCode() {
        return AmGateway.getInstance().getCityCode();
    }

    @Override
    public void requestCity(String cityName, app.router.spi.CityService.StatusCallback callback) {
        // The caller's callback is reached only through the CityCallback wrapper, which passes the
        // status code on untouched.
        InsuranceCityDataProvider.getInstance().queryCityStatusByName(cityName, new CityCallback(this, callback));

    }

    @Override
    public void bindLifecycle(PriteRenLifecycle callback) {
        // A null lifecycle returns before any location request is made, so a request never starts
        // without a target to start or stop.
        if (callback == null) {
            return;
        }
        // Takes the Application from the registered AppEnvironment. LocationCallback calls start
        // when the city is located and stop when it is unavailable.
        CityLocationManager.getInstance().requestCityLocation(ServiceRegistry.getAppEnvironment().getApplication(), new LocationCallback(this, callback));
    }
}
