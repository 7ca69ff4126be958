/*
 * Supplies the common parameters attached to tracking events. These are a map of the current city,
 * user id, channel, version and fixed product tags, plus a fixed user id string.
 */
package app.service;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.global.AppConstants;
import app.gateway.AmGateway;
import app.router.spi.UserInfoProvider;
import app.factories.annotation.AutoRegister;

import java.util.HashMap;
import java.util.Map;

/**
 * 为埋点提供参数
 */
@AutoRegister(UserInfoProvider.class)
public class TrackerParamsProvider implements UserInfoProvider {
    @Override
    public Map<String, Object> getUserInfo() {
        // Builds a new anonymous HashMap subclass on each call, so the values reflect the gateway
        // at that moment and callers never share a map.
        return new HashMap<String, Object>() {
            {
                put("cityId", AmGateway.getInstance().getCityId());
                put("passportUid", AmGateway.getInstance().getUid());
                put("amChannel", AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext()));
                put("amVersion", AmGateway.getInstance().getAppVersion());
                put("productName", "am-xjcf-tracker");
                put("sourceType", "xjcf");
                put("terminalType", "alone");
            }
        };
    }

    @Override
    public String getUserId() {
        return "am_c_xjcf";
    }
}
