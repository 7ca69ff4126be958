/*
 * Location service that ServiceRegistry.getCityService resolves. It provides coordinates, city id,
 * name and code, locate time and status, listener registration, refresh, and lookup of a city by
 * name with an integer status reported through StatusCallback.
 */
package app.router.spi;

import app.priteren.lifecycle.PriteRenLifecycle;

import com.garvilix.cube.adapter.location.City;
import com.garvilix.cube.adapter.location.InsuranceCity;

public interface CityService {

    double getLatitude();

    double getLongitude();

    long getCityId();

    String getCityName();

    String getCityCode();

    long getLocateTime();

    boolean isLocated();

    void addCityListener(CityListener<InsuranceCity> listener);

    void refreshCity();

    void requestCity(String cityName, StatusCallback callback);

    void bindLifecycle(PriteRenLifecycle lifecycle);

    interface CityListener<T extends City> {
        void onCity(T city);
    }

    interface StatusCallback {
        void onStatus(int code);
    }
}
