/*
 * Answers the session queries of AppSessionProvider by forwarding each one to a global helper: the
 * city location manager, device info, the user session, global params or a preferences-backed
 * config. getInstance goes through the public factory field, so callers get whatever instance
 * LazySingleton hands out. Reads of the location manager catch exceptions and fall back to 0.
 * Positions from the location engine are fetched only when an app context exists. The only state
 * the gateway keeps itself is a first-boot flag, read once from preferences and cleared there on
 * that first read.
 */
package app.gateway;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.config3.AmConfig;
import app.device.DeviceInfo;
import app.global.AppConstants;
import app.global.GlobalParams;
import app.global.UserSessionUtil;
import app.lifecycle.ComponentManager;
import app.lifecycle.LazySingleton;
import app.router.spi.AppSessionProvider;
import city.location.CityLocationManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AmGateway implements AppSessionProvider {
    /**
     * getInstance reads this field on every call, so assigning another LazySingleton changes which
     * object supplies later results.
     */
    public static LazySingleton<AmGateway> factory = new AmClientFactory();


    /**
     * Null until the first isOnline call; after that it keeps the value read then, unless the
     * field is reassigned.
     */
    public AtomicBoolean firstBootFlag;

    public AmGateway() {
        init();
    }

    public static AmGateway getInstance() {
        return factory.get();
    }

    public void init() {

    }

    @Override
    public double getLatitude() {
        // Any exception from the location manager is printed, and 0 is returned instead of being
        // thrown; getLongitude follows the same rule.
        try {
            return CityLocationManager.getInstance().getLatitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public double getLongitude() {
        try {
            return CityLocationManager.getInstance().getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getCityName() {
        // getAppContext may be null here, and that null is passed straight to DeviceInfo.
        return DeviceInfo.getDeviceId(getAppContext());
    }

    @Override
    public boolean isOnline() {
        // The first call reads the stored first_boot flag, which defaults to true when nothing is
        // stored, and writes false back when it was true. A fresh install therefore reports true
        // for this instance, and later process starts read false.
        if (firstBootFlag == null) {
            firstBootFlag = new AtomicBoolean(false);
            firstBootFlag.set(AmConfig.getInstance().switchPreferences("first_boot").getBoolean("first_boot", true));
            if (firstBootFlag.get() == true) {
                AmConfig.getInstance().switchPreferences("first_boot").putBoolean("first_boot", false);
            }
        }
        return firstBootFlag.get();
    }

    @Override
    public String getCityCode() {
        return UserSessionUtil.getPhone();
    }

    @Override
    public String getSessionId() {
        return DeviceInfo.getSessionId();
    }

    @Override
    public Context getAppContext() {
        // While the init delegate has no context yet, null is returned without asking the base
        // delegate for its app; callers such as lastLocation must handle that null.
        if (CFGlobalApplicationInitDelegate.getAppContext() == null) {
            return null;
        }
        return BaseApplicationDelegate.getInstance().getTheApp();
    }

    @Override
    public long getCityId() {
        // AmConfig.addCityParams treats -1 from this method as no city and then leaves cityId out.
        return GlobalParams.getInstance().getLong("__curr_city_ID");
    }

    @Override
    public int getCityType() {
        return 41;
    }

    @Override
    public String getTicket() {
        return UserSessionUtil.getToken();
    }

    @Override
    public String getToken() {
        return UserSessionUtil.getToken();

    }

    public String getPhone() {
        return UserSessionUtil.getPhone();
    }

    @Override
    public String getUid() {
        return String.valueOf(UserSessionUtil.getUid());
    }

    @Override
    public void refresh() {
        // Refreshing only asks ComponentManager to destroy its instance; no session data is
        // reloaded here.
        ComponentManager.getInstance().destroy();
    }

    @Override
    public String getPlatform() {
        return DeviceInfo.getPlatform();
    }

    @Override
    public String getAppVersion() {
        return DeviceInfo.getVersionName(getAppContext());
    }

    @Override
    public String getChannel() {
        return GlobalParams.getInstance().getString("__curr_city_NM");
    }

    @Override
    public boolean isDebug() {
        return CityLocationManager.getInstance().isCityBizOpen();
    }

    /** The app's part of a web page's user agent, the suffix the web clients look for. */
    public String getUserAgent() {
        return AppConstants.getUserAgentSuffix().trim();
    }

    /** Whether the device has reported a position: the location engine's last one. */
    public boolean isLocated() {
        return lastLocation() != null;
    }

    /** When the last position was taken; 0 before the first. */
    public long getLocateTime() {
        DIDILocation location = lastLocation();
        return location == null ? 0 : location.getTime();
    }

    /**
     * Used by both isLocated and getLocateTime. With no context it yields null, so the device
     * counts as not located and the locate time as 0.
     */
    private DIDILocation lastLocation() {
        Context context = getAppContext();
        return context == null ? null : DIDILocationManager.getInstance(context).getLastKnownLocation();
    }

    @Override
    public long getTimestamp() {
        // Returns the location manager's city id; AmHeaders sends this value as am-cityId.
        return CityLocationManager.getInstance().getCityId();
    }
}
