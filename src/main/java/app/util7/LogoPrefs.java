/*
 * Stores one logo string under "hebe_logo" in a private SharedPreferences file through a lazily
 * created singleton. getInstance is synchronized, and the context from the first call builds the
 * instance; later contexts are ignored. getLogo returns "" when nothing has been saved.
 */
package app.util7;

import android.content.Context;
import android.content.SharedPreferences;

public class LogoPrefs {

    public static final String PREFS_NAME = "dcep_preferences";

    public SharedPreferences prefs;

    public static LogoPrefs instance;

    public LogoPrefs(final Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized static LogoPrefs getInstance(final Context context) {
        if (instance == null) {
            instance = new LogoPrefs(context);
        }
        return instance;
    }

    public String getLogo() {
        return prefs.getString("hebe_logo", "");
    }

    public void setLogo(String logo) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hebe_logo", logo);
        // apply writes to disk in the background, but getLogo sees the new value at once.
        editor.apply();
    }
}
