// Stand-in for the face SDK's preferences store (outside code): one named SharedPreferences file;
// get answers the stored value (a boolean, int, long, float or string) or the default, put
// answers the editor to apply. Its other name app.lib.common.util points at it.
package sdk.face.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class EventTracker {
    private final SharedPreferences prefs;

    public EventTracker(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object get(String key, Object defaultValue) {
        Object value = prefs.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public SharedPreferences.Editor put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        return editor;
    }
}
