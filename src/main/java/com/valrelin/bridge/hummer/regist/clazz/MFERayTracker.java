/*
 * Gives JS one method, trackEvent, which passes an id, a module name and a parameter map straight
 * to RayTrackerUtil.trackEvent and holds no state of its own.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import app.tracking.ray.util.RayTrackerUtil;

import java.util.Map;

@Component("MFERayTracker")
public class MFERayTracker {

    @JsMethod("trackEvent")
    public static void trackEvent(String ravenId, String module, Map<String, Object> params) {
        RayTrackerUtil.trackEvent(ravenId,module,params);
    }
}
