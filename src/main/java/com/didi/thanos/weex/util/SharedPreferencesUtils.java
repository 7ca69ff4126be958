/*
 * Wraps the app's private preferences file NAME. Each with() makes a new wrapper, but all wrappers
 * read and write the same file. Writes use apply, which updates memory at once and writes to disk
 * in the background without reporting a failure.
 */
package com.didi.thanos.weex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings file ("thanos_sp"): strings default to "", booleans to false.
 */
public final class SharedPreferencesUtils {
    public static final String NAME = "thanos_sp";
    public final SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // Taking the application context keeps the wrapper from holding on to an Activity passed
        // in.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils with(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * Unlike getString and getBoolean, this default comes from the caller.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * This does the same as putString; the overloads let callers write put(key, value) for strings
     * and ints alike.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
