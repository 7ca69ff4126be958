/*
 * Logs one exception event through OmegaLogger with the user ticket and, when known, the battery
 * level. Any Throwable is printed and swallowed.
 */
package com.garmetro.dbox.utils;

import sdk.device.link.util.OmegaLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点统计类
 */
public class OmegaUtils {

    /**
     * 上报异常埋点，携带用户ticket和电量
     */
    public static void customOmega() {
        try {
            Map<String, Object> customData = new HashMap<>();

            customData.put("uid", StaticUtils.getTicket());

            // sPower starts at -1, so battery is left out until a level is set.
            if (StaticUtils.sPower >= 0) {
                customData.put("battery", StaticUtils.sPower);
            }

            OmegaLogger.logEvent(ConstantUtils.OMEGA_LOG_EVENT, customData);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
