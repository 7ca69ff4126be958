/*
 * The platform's permission helper (outside code), for saving a picture to the gallery: from
 * Android 10 on the media store takes the app's pictures without a permission, so the callback
 * goes on at once; before it, write access to storage is asked for first (through the inline
 * result fragment) and a refusal goes to the callback's requestPermission.
 */
package lib.platform.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.inline.result.InlineResultHelper;
import sdk.permission.PermissionCallback;

public final class PermissionUtils {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private PermissionUtils() {
    }

    public static void requestPermission(final Activity activity, int requestCode, final PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.saveImage(requestCode);
            return;
        }
        InlineResultHelper.ofActivity(activity).requestPermissions(new String[]{STORAGE}, requestCode,
                (code, permissions, grantResults) -> {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback.saveImage(code);
                    } else {
                        callback.requestPermission(STORAGE, code, !activity.shouldShowRequestPermissionRationale(STORAGE));
                    }
                });
    }
}
