/*
 * Starts face recognition for a page. It builds a header map with the gateway token and the
 * current latitude and longitude, each as a string, and passes it to an H5FaceBridge bound to the
 * current activity, together with the page's arguments and callback.
 */
package com.garmetro.garvilix.hybrid.module;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import calbevo.h5.H5FaceBridge;
import app.gateway.AmGateway;
import app.hybrid.cache.ModuleName;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 质检 bridge 方法
 */
@ModuleName("DidiBridgeAdapter")
public class CheckModule extends AbstractHybridModule{
    public CheckModule(HybridContext context) {
        super(context);
    }

    /**
     * 实名认证
     */
    @BridgeMethod("faceRecognize")
    public void faceRecognize(JSONObject json, final JsCallback2 callback) {
        Map<String, String> header = new HashMap<>();
        header.put("token", AmGateway.getInstance().getToken());
        header.put("lat", String.valueOf(AmGateway.getInstance().getLatitude()));
        header.put("lng", String.valueOf(AmGateway.getInstance().getLongitude()));
        // A new bridge object is created for each call. The callback is handed on unchanged, so
        // results reach the page through it.
        H5FaceBridge h5FaceBridge = new H5FaceBridge(getActivity());
        h5FaceBridge.recognizeFace(json, header, callback);
    }
}
