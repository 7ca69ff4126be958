/*
 * Checks and requests the camera permission for OCR and reports the outcome to a
 * PermissionCallback as JSON with hasCameraPermission and cameraNotAskAgain. A preferences flag
 * keyed by CACHE_PREFIX plus the permission name records that a real request ended without the
 * camera being granted. handlePermissionDenied combines that flag with the rationale state to tell
 * a first refusal from a permanent one. hasOcrPermission only checks, while requestOcrPermission
 * asks the system and sets the flag after a denial.
 */
package com.didi.didipay.pay.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import external.core.permission.request.PermissionManager;
import external.core.permission.request.PermissionResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DidiPayPermissionUtil {

    public static final String CACHE_PREFIX = "DidiPayPermissionUtil_";

    /**
     * Writes the flag only when the result came from an actual request (isAsk) and the camera is
     * still not granted, so a plain check never sets it.
     */
    public static void cachePermissionResult(Context context, boolean isAsk) {
        if (!isAsk) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            setCache(context, Manifest.permission.CAMERA);
        }
    }

    public static void doCallback(PermissionCallback callback, JSONObject result) {
        if (callback != null) {
            callback.onRequestPermissionsResult(result);
        }
    }

    public static JSONObject genPermissionResult(boolean hasCamera, boolean cameraNotAsk) {
        JSONObject result = new JSONObject();
        try {
            result.put("hasCameraPermission", hasCamera);
            // cameraNotAskAgain is forced to false whenever the permission is held, whatever the
            // caller passes.
            result.put("cameraNotAskAgain", hasCamera ? false : cameraNotAsk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void handlePermissionDenied(FragmentActivity activity, final boolean isAsk,
                               final PermissionCallback callback) {
        boolean hasCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
        // In this branch the nested condition parses as (!hasCache || rationale) ? false : true;
        // when the repeated rationale call agrees with the first, cameraNotAskAgain comes out
        // false, because the user can still be asked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            doCallback(callback, genPermissionResult(hasCamera, !hasCache(activity, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) ?
                    false : true));
        } else {
            // With no rationale the user either was never asked or chose not to be asked again;
            // the stored flag separates the two, so cameraNotAskAgain is true only after an
            // earlier request was refused.
            doCallback(callback, genPermissionResult(hasCamera,
                    hasCache(activity, Manifest.permission.CAMERA)));
        }
        // The flag is updated after the callback, so the reported answer reflects the state before
        // this denial was recorded.
        cachePermissionResult(activity, isAsk);

    }

    public static boolean hasCache(Context context, String permission) {
        // Any non-empty stored value counts as set; setCache writes "1".
        return !TextUtils.isEmpty(PreferencesUtil.getInstance(context).getValue(CACHE_PREFIX + permission));
    }

    public static void hasOcrPermission(FragmentActivity activity, final PermissionCallback callback) {
        List<String> deniedList = new ArrayList<>();
        // The list holds at most the camera entry; if it is empty the permission is granted and
        // true is reported with no further checks.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            deniedList.add(Manifest.permission.CAMERA);
        }
        if (deniedList.isEmpty()) {
            doCallback(callback, genPermissionResult(true, false));
        } else {
            // isAsk is false here, so a check alone never writes the flag.
            handlePermissionDenied(activity, false, callback);
        }
    }

    public static void requestOcrPermission(final FragmentActivity context, final PermissionCallback callback) {
        final List<String> deniedList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
        };

        // Request code 101 is passed along, and the listener collects every result that is not
        // granted; the denied list is local to this call, so results from separate requests are
        // not mixed.
        PermissionManager.get(context).requestPermissions(
                permissions,
                101,
                new PermissionResultListener() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode,
                                                           String[] permissions, int[] grantResults) {
                        for (int i = 0; i < permissions.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                deniedList.add(permissions[i]);
                            }
                        }
                        if (deniedList.isEmpty()) {
                            doCallback(callback, genPermissionResult(true, false));
                        } else {
                            // isAsk is true, so after the callback the flag is stored if the
                            // camera stayed denied; a later check with no rationale then reports
                            // cameraNotAskAgain as true.
                            handlePermissionDenied(context, true, callback);
                        }
                    }
                });

    }

    public static void setCache(Context context, String permission) {
        PreferencesUtil.getInstance(context).setValue(CACHE_PREFIX +
                permission, "1");
    }

    /**
     * Receives the JSON built by genPermissionResult.
     */
    public interface PermissionCallback {
        void onRequestPermissionsResult(JSONObject result);
    }
}
