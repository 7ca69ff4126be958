/*
 * Keeps a per-install user id and named counters in the private preferences file omega_user_info,
 * using the static context set by setContext.
 */
package omega.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserInfoStore {

    public static Context context;

    public static SharedPreferences preferences;

    public static final String prefsName = "omega_user_info";
    public static final String userIdKey = "omega_id";


    public static void setContext(Context newContext) {
        context = newContext;
    }


    @SuppressLint("NewApi")
    public static String getUserId() {

        String userId = "";

        try {

            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String storedId = preferences.getString(userIdKey, "");
            // The first call finds no id, creates a random UUID and commits it synchronously so
            // later calls return the same value; any exception, such as a null context, yields an
            // empty string.
            if (storedId.isEmpty()) {
                storedId = UUID.randomUUID().toString();
                preferences.edit().putString(userIdKey, storedId).commit();
            }
            userId = storedId;
        } catch (Exception ex) {
        }

        return userId;
    }


    public static Long incrementCounter(String counter) {
        Long value = 0L;
        try {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A counter never stored reads as 0, so the first call returns 1 and the next 2; on
            // any failure 0 is returned.
            value = preferences.getLong(counter, value);
            value += 1;
            preferences.edit().putLong(counter, value).commit();
        } catch (Throwable e) {
            value = 0L;
        }

        return value;
    }
}
