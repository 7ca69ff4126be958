package upgrade.params;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the upgrade SDK's settings store (outside code): numbers and texts kept in the
 * app's shared preferences file "upgrade_sdk".
 */
public final class Preferences {
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (instance == null) instance = new Preferences(context);
        return instance;
    }

    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    /** Keeps a number or a text under the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }
}
