/*
 * Static key-value storage for script code, backed by SpUtil with the context from UPContext.
 * setData writes a map as one Gson JSON string under the key, getData returns that raw string,
 * exist checks for the key and remove deletes it. Every call is logged with its key.
 */
package com.didi.payment.hummer.storage;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.payment.hummer.config.UPContext;
import com.google.gson.Gson;

import f.e.j0.b.l.PayLogger;
import lib.shared.pay.base.util.SpUtil;

import java.util.HashMap;

/**
 * 数据存储.
 * <p/>
 */

@Component(UPStorage.MODULE)
public class UPStorage {
    
    public static final String MODULE = "UPStorage";

    /**
     * Throws on construction, so script code can reach only the static methods.
     */
    public UPStorage() {
        throw new RuntimeException(UPStorage.class.getSimpleName() + " should not be instantiated");
    }

    @JsMethod("exist")
    public static boolean exist(String key) {
        boolean b = SpUtil.contains(UPContext.getContext(), key);
        PayLogger.log("HummerBase", MODULE, "exist: key:" + key + ", result:" + b);
        return b;
    }
    
    @JsMethod("getData")
    public static String getData(String key){
        // A missing key yields the empty default rather than null, so callers cannot tell a
        // missing key from a stored empty string without exist.
        String s = SpUtil.getString(UPContext.getContext(), key, "");
        PayLogger.log("HummerBase", MODULE, "getData: key:" + key + ", result:" + s);
        return s;
    }
    
    @JsMethod("remove")
    public static void remove(String key) {
        PayLogger.log("HummerBase", MODULE, "remove: key:" + key);
        SpUtil.remove(UPContext.getContext(), key);
    }
    
    @JsMethod("setData")
    public static void setData(String key, HashMap<String, Object> data){
        // The whole map is stored as one string, so getData returns JSON text that the caller must
        // parse again.
        String s = new Gson().toJson(data);
        PayLogger.log("HummerBase", MODULE, "setData: key:" + key + ", data:" + s);
        SpUtil.putString(UPContext.getContext(), key, s);
    }

}
