/*
 * Reports whether every permission in a list is granted. Before API 23 (M) there are no runtime
 * grants, so any list counts as granted. From API 23 on, each permission is checked against the
 * context.
 */
package cardscan.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 权限相关的辅助函数，用于判断是否具有权限
 */
public class PermissionUtil {

    /**
     * 判断若干条权限是否同时满足
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Null arguments return false even though they are annotated NonNull.
        if (context == null || permissions == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return checkAllPermissions(context, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAllPermissions(@NonNull Context context, @NonNull String[] permissions) {
        boolean result = true;
        // Checks every entry without stopping early; an empty array gives true.
        for (String permission : permissions) {
            boolean granted = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            if (!granted) {
                result = false;
            }
        }
        return result;
    }
}
