/*
 * Toggle provider that reports every key as allowed and keeps no listeners. getParam always hands
 * back the caller's default, and getParams returns a new empty JSONObject on each call, so no
 * outside configuration is read.
 */
package com.garmetro.dbox.services;

import sdk.common.toggle.api.provider.spi.ToggleProvider;
import sdk.common.toggle.api.provider.spi.ToggleStateChangeListener;

import org.json.JSONObject;

public class ApolloService implements ToggleProvider {
    @Override
    public boolean allow(String key) {
        return true;
    }

    @Override
    public void addToggleStateChangeListener(ToggleStateChangeListener listener) {

    }

    @Override
    public void removeToggleStateChangeListener(ToggleStateChangeListener listener) {

    }

    @Override
    public <T> T getParam(String key, String param, T defValue) {
        return defValue;
    }

    @Override
    public JSONObject getParams(String key) {
        return new JSONObject();
    }
}
