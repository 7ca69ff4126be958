package lib.foundation.runtime.base.kit.app;

import app.device.DeviceInfo;
import app.upgrade.core.UpgradeConfig;

/**
 * Stand-in for the runtime kit's app-info provider (outside code, not served): the version, name
 * and channel that the upgrade check sends, handed on to the app's DeviceInfo.
 */
public final class AppInfoProvider implements UpgradeConfig.AppInfo {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getAppVersionName() {
        return DeviceInfo.getAppVersionName();
    }

    @Override
    public int getAppVersionCode() {
        return DeviceInfo.getAppVersionCode();
    }

    @Override
    public String getAppName() {
        return DeviceInfo.getAppName(null);
    }

    @Override
    public String getAppChannel() {
        return DeviceInfo.getAppChannel();
    }
}
