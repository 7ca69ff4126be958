/*
 * Exposes key-based storage to JS through a StorageService: setData saves a map under a key, exist
 * and getData read it back, and remove deletes it. getData returns a String while setData takes a
 * HashMap, so the form of what comes back is set by StorageService, not here. Each method
 * refreshes the static field through ServiceProvider.obtain first.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import app.platform.core.locator.ServiceProvider;
import app.platform.services.StorageService;

import java.util.HashMap;

@Component("MFEStorage")
public class MFEStorage {

    public static StorageService mStoreService;

    @JsMethod("setData")
    public static void setData(String key, HashMap<String, Object> data) {
        (mStoreService = ServiceProvider.obtain(StorageService.class,mStoreService)).setData(key,data);
    }

    @JsMethod("exist")
    public static boolean exist(String key) {
         return (mStoreService = ServiceProvider.obtain(StorageService.class,mStoreService)).exist(key);
    }

    @JsMethod("getData")
    public static String getData(String key) {
         return (mStoreService = ServiceProvider.obtain(StorageService.class,mStoreService)).getData(key);
    }

    @JsMethod("remove")
    public static void remove(String key) {
        (mStoreService = ServiceProvider.obtain(StorageService.class,mStoreService)).remove(key);
    }
}
