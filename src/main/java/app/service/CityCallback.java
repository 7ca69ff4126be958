/*
 * Bridges the city selector's status callback to the router's CityService.StatusCallback by
 * passing each status code on unchanged. CityService.requestCity creates one for each request.
 */
package app.service;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

public class CityCallback implements InsuranceCityDataProvider.StatusCallback {
    public final CityService cityService;
    public final app.router.spi.CityService.StatusCallback callback;

    public CityCallback(CityService cityService, app.router.spi.CityService.StatusCallback callback) {
        this.cityService = cityService;
        this.callback = callback;
    }

    @Override
    public void onStatus(int status) {
        this.callback.onStatus(status);
    }
}
