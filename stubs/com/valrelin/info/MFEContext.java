/* Stand-in for the MFE platform's client facts (outside code by this product's maker): the app's
 * package and version, and the signed-in user (LoginStore; empty when nobody is signed in), as the
 * containers send them with an error report. */
package com.valrelin.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import app.login.store.LoginStore;

public final class MFEContext {

    private MFEContext() {
    }

    public static Map<String, String> appInfo() {
        Map<String, String> info = new HashMap<>();
        Context context = application();
        if (context != null) {
            info.put("packageName", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("appVersion", pi.versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
                // no version to tell
            }
        }
        return info;
    }

    public static Map<String, String> userInfo() {
        Map<String, String> info = new HashMap<>();
        String uid = LoginStore.getInstance().getUid();
        info.put("uid", uid == null ? "" : uid);
        String phone = LoginStore.getInstance().getPhoneNumber();
        info.put("phone", phone == null ? "" : phone);
        return info;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
