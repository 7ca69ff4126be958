/*
 * Exposes three JS-callable static methods that forward product-key lookups to an ApolloService.
 * Each call passes the static service field to ServiceProvider.obtain, stores the result back in
 * that field and then invokes the matching service method, so all three entry points share one
 * field.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import androidx.annotation.NonNull;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import app.platform.core.locator.ServiceProvider;
import app.platform.services.ApolloService;

import org.json.JSONObject;

@Component("MFEApollo")
public class MFEApollo {
    /**
     * Starts as null and is overwritten with the result of obtain on every call, before that
     * result is used.
     */
    public static ApolloService service;

    @JsMethod("getApolloParams")
    public static JSONObject getApolloParams(String productKey) {
        return (service = ServiceProvider.obtain(ApolloService.class,service)).getApolloParams(productKey);
    }

    @JsMethod("getParam")
    public static <T> T getParam(String productKeyName, String paramName, @NonNull T defaultValue) {
            return (service = ServiceProvider.obtain(ApolloService.class, service)).getParam(productKeyName,paramName,defaultValue);
    }

    @JsMethod("isAllow")
    public static boolean isAllow(String productKeyName) {
        return (service = ServiceProvider.obtain(ApolloService.class,service)).isAllow(productKeyName);
    }
}
