/*
 * Declares a key-value store for booleans, numbers, strings and Parcelables, with two write
 * styles. The set methods return a Preferences, so calls can be chained; the put methods return
 * nothing. Each getter takes a default argument alongside the key. A Callback registered through
 * addListener receives a boolean through onResult.
 */
package app.util5;

import android.os.Parcelable;

/**
 * Key-value preference storage.
 */
public interface Preferences {

    /**
     * Receives a single boolean flag; which operations report through it is up to the
     * implementation.
     */
    interface Callback {
        void onResult(boolean done);
    }

    // Setter methods

    Preferences setBoolean(String key, boolean value);

    Preferences setInt(String key, int value);

    Preferences setFloat(String key, float value);

    Preferences setLong(String key, long value);

    Preferences setString(String key, String value);

    <T extends Parcelable> Preferences setParcelable(String key, T value);

    @Deprecated
    Preferences setObject(String key, Object obj);


    // Putter methods

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putLong(String key, long value);

    void putString(String key, String value);

    <T extends Parcelable> void putParcelable(String key, T obj);

    @Deprecated
    void putObject(String key, Object obj);


    /**
     * Registers a Callback; this interface declares no matching method to remove one.
     */
    void addListener(Callback callback);

    // Object Getting Methods

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    <T extends Parcelable> T getParcelable(String key, T defaultVal);

    @Deprecated
    Object getObject(String key, Object defaultObj);


    // Removal and lookup methods

    void remove(String key);

    void clear();

    /**
     * Reports presence by key only, independent of the value's type.
     */
    boolean contains(String key);
}
