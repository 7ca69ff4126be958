// Stand-in for the face SDK's preferences store: one named SharedPreferences file.
package sdk.face.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class EventTracker {
    private final SharedPreferences prefs;

    public EventTracker(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
