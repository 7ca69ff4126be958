package com.didi.permission.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the runtime-permission SDK's core (outside code): what may be done about one
 * permission, from the system's state and the answers saved before.
 */
public final class PermissionCoreUtils {

    private static final String PREFS = "permission_core_results";

    public enum PermRes {
        /** Not granted yet, may be asked for. */
        ALLOW_REQUEST,
        GRANTED,
        /** Denied before: not asked again, the user is told to allow it in the settings. */
        REJECT_REQUEST
    }

    private PermissionCoreUtils() {
    }

    public static PermRes checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return PermRes.GRANTED;
        }
        if (prefs(context).getInt(permission, PackageManager.PERMISSION_GRANTED)
                == PackageManager.PERMISSION_DENIED) {
            return PermRes.REJECT_REQUEST;
        }
        return PermRes.ALLOW_REQUEST;
    }

    /** Saves the answer for one permission: PackageManager's 0 for granted, -1 for denied. */
    public static void savePermissionResult(Context context, String permission, int result) {
        prefs(context).edit().putInt(permission, result).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
