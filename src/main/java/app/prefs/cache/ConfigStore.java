/*
 * Reads settings from the "imconfig" SharedPreferences through an in-memory ConcurrentHashMap. The
 * constructor hands that map and an editor to the PrefsCache singleton, so values stored through
 * the cache are visible to these getters before they reach disk. Each typed getter checks the map
 * first, parsing the cached object's string form, and on a miss loads the key from prefs and
 * caches it.
 */
package app.prefs.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    public SharedPreferences prefs;
    public ConcurrentHashMap<String, Object> values;
    public PrefsCache cache;
    public static ConfigStore instance;

    public ConfigStore(Context context) {
        values = new ConcurrentHashMap<>();
        prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        cache = PrefsCache.getInstance();
        // Points the shared singleton at this store's editor and map, so creating a later
        // ConfigStore repoints the cache to the newer ones.
        cache.setEditor(prefs.edit());
        cache.setValues(values);
    }

    public PrefsCache getPrefsCache() {
        return cache;
    }

    /**
     * Reads prefs directly and skips the map, so values stored through the cache but not yet
     * flushed are not seen here.
     */
    public String getString2(String key, String def) {
        return prefs.getString(key, def);
    }

    public long getLong(String key, int def) {
        long result = Long.MIN_VALUE;
        Object v = values.get(key);
        if (v != null) {
            // The cached object is parsed from its string form, so an Integer 5 stored for this
            // key reads as long 5; a non-numeric string throws NumberFormatException.
            return Long.parseLong(String.valueOf(v));
        }
        if (prefs.contains(key)) {
            result = prefs.getLong(key, def);
            values.put(key, result);
        }
        // Long.MIN_VALUE marks "key not in prefs", in which case the int default is widened and
        // returned.
        return result == Long.MIN_VALUE ? def : result;
    }

    public String getString(String key, String def) {
        String result = null;
        Object v = values.get(key);
        if (v != null) {
            return String.valueOf(v);
        }
        if (prefs.contains(key)) {
            result = prefs.getString(key, def);
            // ConcurrentHashMap rejects null values, so a null from prefs is not cached.
            if (result != null) {
                values.put(key, result);
            }
        }

        return result != null ? result : def;
    }

    public int getInt(String key, int def) {
        int result = Integer.MIN_VALUE;
        Object v = values.get(key);
        if (v != null) {
            return Integer.parseInt(String.valueOf(v));
        }
        if (prefs.contains(key)) {
            result = prefs.getInt(key, def);
            values.put(key, result);
        }

        // For an absent key, result stays Integer.MIN_VALUE and def is returned.
        return result != Integer.MIN_VALUE ? result : def;
    }

    public boolean getBoolean(String key, boolean defVal) {
        Object v = values.get(key);
        boolean result = defVal;
        if (v != null) {
            // parseBoolean gives true only for "true" in any case; any other cached text reads as
            // false.
            return Boolean.parseBoolean(String.valueOf(v));
        }
        if (prefs.contains(key)) {
            result = prefs.getBoolean(key, defVal);
            values.put(key, result);
        }
        return result;
    }

    public long getLong(String key, long defVal) {
        Object v = values.get(key);
        long result = Long.MIN_VALUE;
        if (v != null) {
            return Long.parseLong(String.valueOf(v));
        }
        if (prefs.contains(key)) {
            result = prefs.getLong(key, defVal);
            values.put(key, result);
        }
        return result != Long.MIN_VALUE ? result : defVal;
    }

    public float getFloat(String key, int def) {
        float result = Float.MIN_VALUE;
        Object v = values.get(key);
        if (v != null) {
            return Float.parseFloat(String.valueOf(v));
        }
        if (prefs.contains(key)) {
            result = prefs.getFloat(key, def);
            values.put(key, result);
        }
        // Float.MIN_VALUE serves as the "not in prefs" marker here.
        return result == Float.MIN_VALUE ? def : result;
    }
}
