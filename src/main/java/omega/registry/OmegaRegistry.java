/*
 * Static registry through which the host supplies values the module reads later: an extras map,
 * one provider per kind of value such as product id, token or location, and the Application. Each
 * setter replaces what was there before, and every provider field and the application start null
 * while extras starts empty, so readers must cope with nothing being registered yet.
 */
package omega.registry;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *  Omega注册器
 *
 */

public class OmegaRegistry {

    /**
     * Shared, unsynchronized map; setExtras copies entries into this instance rather than
     * replacing it.
     */
    public static Map<String, Object> extras = new HashMap<>();

    /**
     * Clears first, so passing null or an empty map removes all extras; otherwise entries are
     * copied, and later changes to the caller's map are not seen here.
     */
    public static void setExtras(Map<String, Object> extras) {
        OmegaRegistry.extras.clear();
        if (extras!=null && !extras.isEmpty()){
            OmegaRegistry.extras.putAll(extras);
        }
    }

    /**
     * Returns the live map, so changes made by a caller affect every other reader.
     */
    public static Map<String, Object> getExtras() {
        return extras;
    }



    /*
     *  每项注册器都是单个的
     *  # START
     */
    public interface ProductIdProvider {
        String getProductId();
    }

    public interface CityIdProvider {
        String getCityId();
    }

    public interface TokenProvider {
        String getToken();
    }

    public interface DeviceIdProvider {
        String getDeviceId();
    }

    public interface ActivityProvider {
        Activity getActivity();
    }

    public interface UserIdProvider{
        String getUserId();
    }

    public interface VersionCodeProvider {
        int getVersionCode();
    }

    public interface OrderIdProvider {
        String getOrderId();
    }

    public interface LocationProvider {
        /**
         * The length and order of the returned array are left to the implementer; nothing here
         * checks them.
         */
        double[] getLocation();
    }

    public interface SessionIdProvider {
        String getSessionId();
    }

    public interface ChannelProvider {
        String getChannel();
    }

    /**
     * Each slot holds one implementation; setting it again replaces the old one, and setting null
     * clears it.
     */
    public static ProductIdProvider productIdProvider;

    public static CityIdProvider cityIdProvider;

    public static TokenProvider tokenProvider;

    public static DeviceIdProvider deviceIdProvider;

    public static ActivityProvider activityProvider;

    public static UserIdProvider userIdProvider;

    public static VersionCodeProvider versionCodeProvider;

    public static OrderIdProvider orderIdProvider;

    public static LocationProvider locationProvider;

    public static SessionIdProvider sessionIdProvider;

    public static ChannelProvider channelProvider;


    public static void setProductIdProvider(ProductIdProvider productIdProvider) {
        OmegaRegistry.productIdProvider = productIdProvider;
    }

    public static void setCityIdProvider(CityIdProvider cityIdProvider) {
        OmegaRegistry.cityIdProvider = cityIdProvider;
    }

    public static void setTokenProvider(TokenProvider tokenProvider) {
        OmegaRegistry.tokenProvider = tokenProvider;
    }

    public static void setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
        OmegaRegistry.deviceIdProvider = deviceIdProvider;
    }

    public static void setActivityProvider(ActivityProvider activityProvider) {
        OmegaRegistry.activityProvider = activityProvider;
    }

    public static void setUserIdProvider(UserIdProvider userIdProvider) {
        OmegaRegistry.userIdProvider = userIdProvider;
    }

    public static void setVersionCodeProvider(VersionCodeProvider versionCodeProvider) {
        OmegaRegistry.versionCodeProvider = versionCodeProvider;
    }

    public static void setOrderIdProvider(OrderIdProvider orderIdProvider) {
        OmegaRegistry.orderIdProvider = orderIdProvider;
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        OmegaRegistry.locationProvider = locationProvider;
    }

    public static void setSessionIdProvider(SessionIdProvider sessionIdProvider) {
        OmegaRegistry.sessionIdProvider = sessionIdProvider;
    }

    public static void setChannelProvider(ChannelProvider channelProvider) {
        OmegaRegistry.channelProvider = channelProvider;
    }
    /*
     *  每项注册器都是单个的
     *  # END
     */

    /*
     *  保存的这个模块的application
     */

    public static Application application = null;

    /**
     * Null until setApplication is called.
     */
    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        OmegaRegistry.application = application;
    }
}
