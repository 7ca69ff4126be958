/*
 * Records which tip ids have been shown, as boolean keys "id" plus the id in the "showtips"
 * preferences file; unmarked ids read as not shown.
 */
package app.ui.tips;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsPreferences {

    public Context context;

    public TipsPreferences(Context context) {
        this.context = context;
    }

    public boolean isShown(int id) {
        SharedPreferences preferences = context.getSharedPreferences("showtips", Context.MODE_PRIVATE);
        return preferences.getBoolean("id" + id, false);
    }

    public void markShown(int id) {
        SharedPreferences preferences = context.getSharedPreferences("showtips", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously.
        preferences.edit().putBoolean("id" + id, true).apply();
    }

}
