/*
 * Registered service handler that returns HistoryServiceManager's history list, reversed, as the
 * single "data" entry of a map.
 */
package com.garmetro.garvilix.service;

import com.garmetro.garvilix.global.util.HistoryServiceManager;

import shared.app.common.service.ServiceHandler;
import shared.app.common.service.TypedServiceHandler;
import shared.foundation.spi.meta.annotation.RegisteredService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RegisteredService(value = ServiceHandler.class)
public class GetHistoryServiceProvider extends TypedServiceHandler {
    @Override
    public HashMap<String, Object> provide(Object state) {
        ArrayList array = HistoryServiceManager.getInstance().getHistoryList();

        // Collections.reverse works in place on the list object the manager returned, rather than
        // on a new list.
        Collections.reverse(array);

        return new HashMap<String, Object>() {
            {
                put("data", array);
            }
        };
    }
}
