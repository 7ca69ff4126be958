/*
 * Holds shared preference keys, URL prefixes and mutable process-wide device values, and resolves
 * the distribution channel. getChannel combines three sources: a static cache, a private
 * preferences file and SystemUtil. It writes back to the file when SystemUtil reports a new
 * channel. screenSize and deviceId start empty and are filled by DeviceInfoTask.
 */
package app.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.gateway.AmGateway;
import app.util5.StringUtils;

import com.didi.sdk.util.SystemUtil;

public final class AppConstants {

    public static final String currCityNameKey = "__curr_city_NM";

    public static final String currCityIdKey = "__curr_city_ID";

    public static final String currCityObjKey = "__curr_city_OBJ";

    public static final String currCityObjKeyCopy = "__curr_city_OBJ";

    public static final String muteCancelSwitchCityKey = "__key_mute_cancel_switch_city";

    public static final long defaultLongValue = -1L;

    /**
     * The leading and trailing spaces let the suffix be appended to an existing user agent string
     * without joining it onto the neighbouring tokens.
     */
    public static String getUserAgentSuffix() {
        return " delta.garvilix/" + AmGateway.getInstance().getAppVersion() + " ";
    }

    public static final String shortUrlAi = "https://short-link.example/AIj";

    public static final String shortUrlTaus = "https://short-link.example/tAus";

    public static final String carHomeKey = "car_home";

    public static final String longRentCarInfoKey = "long_rent_car_info";

    public static final String frameInfoKey = "frame_info";

    /**
     * This and the next prefix end with an open query parameter, so callers append its value
     * directly.
     */
    public static final String dpubProject185941Url = "https://static-pages.example/static/dpubimg/dpub2_project_185941/index_185941.html?dchn=";

    public static final String dpubProject187489Url = "https://static-pages.example/static/dpubimg/dpub2_project_187489/index_187489.html?dchn=";

    public static final String applicationInfoUrl = "https://app-info.example/carlife-cs-common/view/application-info.html?appVersion=";

    public static String screenSize = "";

    public static String deviceId = "";

    /**
     * Null until getChannel runs; from then on getChannel keeps the resolved value here.
     */
    public static String channelIdCache = null;

    public static final String defaultChannelId = "100094";

    public static String getChannel(Application application) {
        // Once a channel is cached, it is returned without reading preferences or SystemUtil again.
        if (!TextUtils.isEmpty(channelIdCache)) {
            return channelIdCache;
        }
        SharedPreferences channelSense = application
                .getSharedPreferences("channel_store", Context.MODE_PRIVATE);
        // The stored value becomes the working cache, even when it is empty.
        channelIdCache = channelSense.getString("Channel", "");

        SystemUtil.init(application);
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {

            // A channel of "0" is treated as missing and mapped to defaultChannelId.
            if (StringUtils.equalsNullSafe("0", channel)) {
                channel = AppConstants.defaultChannelId;
            }

            // The default never overwrites a stored channel. With "X" stored and SystemUtil
            // returning "0", the result stays "X".
            if (channel.equals(AppConstants.defaultChannelId)) {
                if (TextUtils.isEmpty(channelIdCache)) {
                    channelSense.edit().putString("Channel", channel).commit();
                    channelIdCache = channel;
                }
            } else if (!TextUtils.equals(channel, channelIdCache)) {
                // Any other channel replaces the stored one. commit writes synchronously before
                // the cache is updated.
                channelSense.edit().putString("Channel", channel).commit();
                channelIdCache = channel;
            }
        }
        // When both the stored and the system values are empty, defaultChannelId is returned but
        // nothing is persisted. The cache stays "", so the next call runs the whole lookup again.
        return TextUtils.isEmpty(channelIdCache) ? defaultChannelId : channelIdCache;
    }
}
