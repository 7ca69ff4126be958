/*
 * Keeps the wallet's values in one private SharedPreferences file through a single shared
 * instance. The public key is stored as Gson JSON under its own key, and other strings are stored
 * under keys the caller gives. Reads return null when nothing has been stored.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.didipay.pay.model.DidipayEncKey;
import com.google.gson.Gson;

/**
 * The wallet's kept values: the pay password's public key, and plain values by key.
 */
public class PreferencesUtil {

    private static final String NAME = "didipay_preferences";
    private static final String KEY_PUBLIC_KEY = "didipay_public_key";
    private static PreferencesUtil instance;

    private final SharedPreferences preferences;

    private PreferencesUtil(Context context) {
        // The application context is taken so the shared instance holds no Activity; the first
        // caller's context decides the file, and later callers' contexts are ignored.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }
        return instance;
    }

    public DidipayEncKey getPublicKey() {
        String json = preferences.getString(KEY_PUBLIC_KEY, null);
        // Returns null when no key was ever stored, without calling Gson.
        return json == null ? null : new Gson().fromJson(json, DidipayEncKey.class);
    }

    public void setPublicKey(DidipayEncKey key) {
        preferences.edit().putString(KEY_PUBLIC_KEY, new Gson().toJson(key)).apply();
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
