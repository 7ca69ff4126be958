/*
 * Singleton entry point for city location. startLocation registers a one-shot CityLocationListener
 * with the location SDK, and the getters read back what that listener and LbsResponseCallback
 * saved in the cfloc.xml preferences. The result of a request arrives only through the
 * CityLocationCallback passed in.
 */
package city.location;

import android.app.Application;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import app.config3.AmConfig;
import app.util5.StringUtils;

public final class CityLocationManager {

    /**
     * onCityLocated receives a server result; onCityUnavailable receives location errors, RPC
     * failures and empty replies.
     */
    public interface CityLocationCallback {
        /**
         * LBS 查询到城市信息时回调
         */
        void onCityLocated(CityLocationInfo cityLocationInfo);

        void onCityUnavailable(CityLocationInfo cityLocationInfo);
    }

    /**
     * Set only inside ensureInstance; startLocation does nothing while it is false, so getInstance
     * has to run first.
     */
    public static boolean initialized;
    public static CityLocationManager instance;

    public static CityLocationManager getInstance() {
        ensureInstance();
        return instance;
    }

    public void requestCityLocation(Application app, CityLocationCallback cb) {
        startLocation(app, cb);
    }

    public void startLocation(Application app, CityLocationCallback cb) {
        if (!initialized) return;
        ensureInstance();
        DIDILocationManager.getInstance(app).requestLocationUpdateOnce(new CityLocationListener(this, app, cb), CityLocationKeys.appId);
    }

    public void stop() {
    }

    /**
     * Returns -1 when no city has been saved yet.
     */
    public long getCityId() {
        return AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getLong(CityLocationKeys.cityIdKey, -1);
    }

    public String getCityName() {
        return AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getString(CityLocationKeys.cityNameKey, "");
    }

    public boolean isCityBizOpen() {
        return AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getBoolean(CityLocationKeys.cityBizOpenKey, false);
    }

    public double getLatitude() {
        String latitude = AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getString(CityLocationKeys.latKey, "0");
        // A blank or missing value reads as 0.0; a non-numeric string throws
        // NumberFormatException.
        return Double.valueOf(StringUtils.isBlank(latitude) ? "0" : latitude);
    }

    public double getLongitude() {
        String longitude = AmConfig.getInstance().switchPreferences(CityLocationKeys.prefsName).getString(CityLocationKeys.lngKey, "0");
        return Double.valueOf(StringUtils.isBlank(longitude) ? "0" : longitude);
    }

    public static void ensureInstance() {
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CityLocationManager.class) {
                if (instance == null) {
                    instance = new CityLocationManager();
                    initialized  = true;
                }
            }
        }
    }
}
