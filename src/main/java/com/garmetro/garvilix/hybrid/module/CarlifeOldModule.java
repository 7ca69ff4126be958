/*
 * Lets a page open a native screen from a url. The url is read from the arguments, wrapped in an
 * anonymous SchemeModelDelegate, and handed to SchemeTranslator together with the page's activity.
 * When the delegate receives an Intent through setIntent, the callback gets a JSON object whose
 * data key holds that Intent.
 */
package com.garmetro.garvilix.hybrid.module;

import android.content.Intent;
import android.net.Uri;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.util4.ToastUtils;
import app.util5.StringUtils;
import app.hybrid.cache.ModuleName;
import com.garmetro.garvilix.schema.SchemeTranslator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧 CarLife bridge 方法
 */
@ModuleName("DidiBridgeAdapter")
public class CarlifeOldModule extends AbstractHybridModule implements Serializable {
    public CarlifeOldModule(HybridContext context) {
        super(context);
    }

    @BridgeMethod("openNativePage")
    public void openNativePage(JSONObject json, final JsCallback2 callback){
        if (json == null){
            return;
        }
        String url = null;
        try {
            // A missing url key leaves url null after the printed exception. The blank check below
            // turns both null and blank values into a toast and an early return.
            url = json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(url)) {
            ToastUtils.showToastText("非法路由信息！");
            return;
        }
        SchemeModelDelegate schemeModelDelegate = new SchemeModelDelegate() {
            @Override
            public void setIntent(Intent intent) {
                Map<String, Object> result = new HashMap<>();
                result.put("data", intent);
                callback.onCallBack(new JSONObject(result));
            }
        };
        // The delegate's result and uri are set after it is created and before handleDelegate
        // receives it.
        schemeModelDelegate.result = "0";
        schemeModelDelegate.uri = Uri.parse(url);
        SchemeTranslator.handleDelegate(getActivity(), schemeModelDelegate);
    }
}
