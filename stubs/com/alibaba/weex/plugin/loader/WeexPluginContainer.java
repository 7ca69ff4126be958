/* Stand-in for the Weex plug-in loader (outside code, not served): loads the plug-ins an app
 * lists in its manifest meta-data ("weex_plugin" values naming a class with a static
 * register() method). */
package com.alibaba.weex.plugin.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class WeexPluginContainer {

    public static void loadAll(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return;
            }
            for (String key : meta.keySet()) {
                if ("weex_plugin".equals(meta.getString(key))) {
                    Class.forName(key).getMethod("register").invoke(null);
                }
            }
        } catch (Exception e) {
            Log.w("WeexPluginContainer", "plug-in load failed", e);
        }
    }
}
