/*
 * Builds the header map for network requests from a switch map. Each header_switch_ key in
 * AmConfig gates one optional header, while am-ttid and ticket go on every request. The ttid
 * string is built once, from the channel, a fixed tag and the version name, and is then kept in a
 * static field.
 */
package app.gateway.params;

import android.app.Application;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.global.net.SwitchMap;

import app.gateway.AmGateway;
import app.global.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class AmHeaders {
    public static String cachedTtid = null;

    /**
     * 获取网络请求的header
     *
     * @param switchMap 总控回包
     */
    public static Map<String, String> buildHeaders(SwitchMap switchMap) {
        Map<String, String> headers = new HashMap<>();
        Application app = CFGlobalApplicationInitDelegate.getAppContext();
        // The ttid is rebuilt only while the cached value is null or empty, so a changed version
        // name is picked up only after the field is cleared or the process restarts.
        if (TextUtils.isEmpty(cachedTtid)) {
            cachedTtid = AppConstants.getChannel(app) + "@carapp_android_" + SystemUtil.getVersionName(app);
        }
        if (switchMap.isEnabled(AmConfig.SWITCH_DEVICE_ID)) {
            headers.put("am-did", AppConstants.deviceId);
        }
        headers.put("am-ttid", cachedTtid);
        if (switchMap.isEnabled(AmConfig.SWITCH_LOCATION)) {
            double lng = AmGateway.getInstance().getLongitude();
            double lat = AmGateway.getInstance().getLatitude();
            // The pair is sent as longitude then latitude, for example 116.3,39.9, and is omitted
            // when either value equals -1.
            if (lng != -1 && lat != -1) {
                headers.put("am-loc", lng + "," + lat);
            }
        }
        if (switchMap.isEnabled(AmConfig.SWITCH_CITY_ID)) {
            // The city id comes from the gateway's getTimestamp; a value of -1 leaves the header
            // out.
            long cityId = AmGateway.getInstance().getTimestamp();
            if (cityId != -1) {
                headers.put("am-cityId", String.valueOf(cityId));
            }
        }
        headers.put("ticket", AmGateway.getInstance().getToken());
        return headers;
    }

}
