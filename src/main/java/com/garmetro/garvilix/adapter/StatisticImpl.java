/*
 * Implements StatisticProvider by returning a fixed event prefix and a fresh map of common
 * tracking parameters, filled from the user info store, the app channel and constant tags.
 */
package com.garmetro.garvilix.adapter;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.core.base.env.EnvUtils;
import app.core.base.env.user.UserInfoStore;
import app.shared.foundation.api.stat.StatisticProvider;
import f.f.h.f.c.a;

import java.util.HashMap;
import java.util.Map;

@a(StatisticProvider.class)
public class StatisticImpl implements StatisticProvider {

    @Override
    public Map<String, Object> getCommonParams() {
        // A new map is built on every call, so city, uid and version reflect the user store at
        // call time, and a caller that changes the returned map does not affect later calls.
        return new HashMap<String, Object>() {
            {
                put("cityId", UserInfoStore.getInstance().getCityId());
                put("passportUid", UserInfoStore.getInstance().getUid());
                put("amChannel", EnvUtils.getChannel(CFGlobalApplicationInitDelegate.getAppContext()));
                put("amVersion", UserInfoStore.getInstance().getVersion());
                put("productName", "am-xjcf-tracker");
                put("sourceType", "xjcf");
                put("terminalType", "alone");
            }
        };
    }

    @Override
    public String getEventPrefix() {
        return "am_c_xjcf";
    }
}
