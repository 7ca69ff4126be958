/*
 * Supplies device, app and client details for the four account interfaces by reading Android Build
 * fields and static helpers on every call, with nothing cached. Subclasses only add
 * getExtraHeaders. Several getters share a source: getModel and getClientId both return
 * Build.MODEL, and getIdentifier and getNetworkType both return SystemUtil.getNetworkType().
 */
package app.device.info;

import android.os.Build;

import com.didi.sdk.util.SystemUtil;

import app.account.AppInfo;
import app.account.ClientInfo;
import app.account.Identifiable;
import app.account.PhoneDeviceInfo;
import app.base.common.device.DeviceIdUtil;
import app.util.DeviceUtils;

public abstract class BaseDeviceInfo implements AppInfo, ClientInfo, Identifiable, PhoneDeviceInfo {
    /**
     * Left to each subclass; nothing in this class calls it.
     */
    public abstract String[] getExtraHeaders();

    @Override
    public String getScreenSize() {
        return DeviceIdUtil.getScreenSize();
    }

    @Override
    public String getBrand() {
        return DeviceIdUtil.getBrand();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getClientId() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    /**
     * Gives the same network-type string as getNetworkType below.
     */
    @Override
    public String getIdentifier() {
        return SystemUtil.getNetworkType();
    }

    @Override
    public String getClientKey() {
        return Build.BRAND;
    }

    @Override
    public String getIMEI() {
        return SystemUtil.getIMEI();
    }

    @Override
    public int getVersionCode() {
        return SystemUtil.getVersionCode();
    }

    @Override
    public String getVersion() {
        return SystemUtil.getVersionName();
    }

    /**
     * Returns the Android release string from Build.VERSION.RELEASE, just as getClientKey returns
     * Build.BRAND.
     */
    @Override
    public String getClientSecret() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getChannel() {
        return SystemUtil.getChannelId();
    }

    @Override
    public String getNetworkType() {
        return SystemUtil.getNetworkType();
    }

    @Override
    public String getDeviceId() {
        return SystemUtil.getAndroidID();
    }
}
