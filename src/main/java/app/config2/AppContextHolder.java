/*
 * Keeps the application context taken from whatever context init receives, so static readers hold
 * no Activity; getAppContext returns null until init runs.
 */
package app.config2;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <p>Description:<持有当前应用context>
 *
 * @(#) AppContextHolder.java
 */
public class AppContextHolder {

    public static Context appContext;

    public static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
