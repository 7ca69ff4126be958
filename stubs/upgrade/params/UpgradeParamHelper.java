package upgrade.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the upgrade SDK's request parameters (outside code): the app's package and version
 * as installed, and the device, for the update check.
 */
public final class UpgradeParamHelper {
    private static final UpgradeParamHelper INSTANCE = new UpgradeParamHelper();
    private final Map<String, String> params = new LinkedHashMap<>();

    private UpgradeParamHelper() {}

    public static UpgradeParamHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        params.clear();
        String name = "";
        long code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName == null ? "" : info.versionName;
            code = info.versionCode;
        } catch (Exception ignored) {
        }
        params.put("app_name", context.getPackageName());
        params.put("version_code", String.valueOf(code));
        params.put("version", name);
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
    }

    public Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }
}
