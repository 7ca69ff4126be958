/*
 * Handles a single location fix. It saves the coordinates and a locally resolved city to the
 * cfloc.xml preferences, stops further updates, then asks the server for the city through
 * CityLbsService. The reply goes to LbsResponseCallback, which keeps this listener so it can reach
 * the caller's callback. A location error goes straight to that callback with errorCode 2.
 */
package city.location;

import android.app.Application;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import app.callback.ComponentRegistry;
import app.config3.AmConfig;

import java.util.HashMap;

public class CityLocationListener implements DIDILocationListener {

    public final CityLocationManager locator;
    public final Application application;
    public final CityLocationManager.CityLocationCallback callback;

    public CityLocationListener(CityLocationManager locator,
                             Application application,
                             CityLocationManager.CityLocationCallback callback) {
        this.locator = locator;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onStatusUpdate(String provider, int status, String msg) {
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        // Coordinates are stored as strings so CityLocationManager.getLatitude and getLongitude
        // can parse them back later.
        AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).putString(CityLocationKeys.latKey,
                String.valueOf(location.getLatitude()))
                .putString(CityLocationKeys.lngKey, String.valueOf(location.getLongitude()));

        final com.garvilix.location.CityLocation cityLocation = CityResolver.resolveCity(location.getLatitude(), location.getLongitude());
        if (cityLocation != null) {
            // The local result is written with cityBizOpen false; LbsResponseCallback overwrites
            // these three keys if the server returns a result.
            AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).putLong(CityLocationKeys.cityIdKey, cityLocation.cityId)
                    .putString(CityLocationKeys.cityNameKey, cityLocation.name).putBoolean(CityLocationKeys.cityBizOpenKey, false);
        }
        // Unregisters after the first fix; any exception from the SDK is ignored so the server
        // query below still runs.
        try {
            DIDILocationManager.getInstance(application).removeLocationUpdates(this);
        } catch (Exception e) {
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Longitude comes first: longitude 116.4 and latitude 39.9 give loc "116.4,39.9".
        param.put("loc", location.getLongitude() + "," + location.getLatitude());
        ComponentRegistry.get(CityLbsService.class).queryCityLbs(param, new LbsResponseCallback(this, location));
    }

    @Override
    public void onLocationError(int i, ErrInfo errInfo) {
        CityLocationInfo cityLocationInfo = new CityLocationInfo();
        cityLocationInfo.location = null;
        cityLocationInfo.cityId = -1;
        cityLocationInfo.cityBizOpen = false;
        cityLocationInfo.locationFailed = true;
        // Code 2 marks a location failure, distinct from 1 for an RPC failure in
        // LbsResponseCallback.
        cityLocationInfo.errorCode = 2;
        // With a null callback the failure is silently dropped.
        if (callback != null) {
            callback.onCityUnavailable(cityLocationInfo);
        }
    } // onLocationError方法
}
