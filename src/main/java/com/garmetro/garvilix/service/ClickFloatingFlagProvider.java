/*
 * Registered service handler that passes the given mark to FloatingMarkManager's clickFlag and
 * returns the result as the single "data" entry of a map.
 */
package com.garmetro.garvilix.service;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import shared.app.common.service.ServiceHandler;
import shared.app.common.service.TypedServiceHandler;
import shared.foundation.spi.meta.annotation.RegisteredService;
import shared.foundation.widget.floating.mark.FloatingMarkManager;

import java.util.HashMap;

@RegisteredService(value = ServiceHandler.class)
public class ClickFloatingFlagProvider extends TypedServiceHandler<FloatingNewMark> {

    @Override
    public HashMap<String, Object> provide(FloatingNewMark mark) {
        // A new map is built on each call, filled in an anonymous initializer block.
        return new HashMap<String, Object>() {
            {
                put("data", FloatingMarkManager.getInstance().clickFlag(mark));
            }
        };
    }
}
