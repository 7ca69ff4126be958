package app.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's answer to the privacy agreement in the app's preferences. The application
 * hands its context over in attachBaseContext, before anything asks.
 */
public class PrivacyPermissionManager {

    private static final String PREFS = "privacy_permission";
    private static final String KEY_HANDLED = "privacy_handled";

    private static PrivacyPermissionManager instance;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PrivacyPermissionManager getInstance() {
        if (instance == null) {
            instance = new PrivacyPermissionManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once the user agreed to the privacy agreement. */
    public boolean checkPrivacyHandled() {
        return getPrivacyHandled();
    }

    public boolean getPrivacyHandled() {
        return prefs().getBoolean(KEY_HANDLED, false);
    }

    /** Written at once: the callers end the process right after. */
    public void setPrivacyHandled(boolean handled) {
        prefs().edit().putBoolean(KEY_HANDLED, handled).commit();
    }
}
