/*
 * Holds the SDK's global settings and host hooks as static fields, shared by the upgrade classes
 * in this package. The host sets the provider fields. Code here reads uidProvider only when it is
 * non-null, and reads maxRetryTimes and isBackgroundUpdate directly.
 */
package app.upgrade.core;

import androidx.annotation.NonNull;

import upgrade.dialog.DialogView;

import java.util.Map;

public class UpgradeConfig {

    // 下载最大重试次数
    public static int maxRetryTimes = 2;

    //下载是否强制走静默下载
    public static boolean isBackgroundUpdate = false;

    // 下载占据的手机存储空间的百分比
    public static double downloadRatio = 0;

    //通知栏的tag的前缀
    public static String tagPrefix = "";

    // 渠道名
    public static String channelName = "";

    // 额外的参数
    public static Map<String, String> extraParams;

    public static AppInfo appInfo;

    //弹框的实现类
    public static DialogView dialogHelper;

    // 提供手机号获取方法
    public interface PhoneProvider {
        String getPhone();
    }

    // 提供token key 获取方法
    public interface TokenProvider {
        String getDidiToken();
    }

    // 提供cityId
    public interface CityIdProvider {
        String getCityId();
    }

    // 提供uid
    public interface UidProvider {
        String getDidiPassengerUid();
    }

    public interface DeviceIdProvider {
        String getDeviceId();
    }

    public interface ChannelProvider {
        String getChannel();
    }

    public interface SourceProvider {
        String getSource();
    }

    public interface SessionIdProvider {
        String getSessionId();
    }

    // 升级提示次数
    public interface CounterProvider {
        int getCount();
    }

    /**
     * 宿主App为升级SDK提供所需要的变量
     */
    public interface AppInfo {

        @NonNull
        public String getAppVersionName();

        @NonNull
        public int getAppVersionCode();

        @NonNull
        public String getAppName();

        @NonNull
        public String getAppChannel();

    }

    //  版本检查请求时提供手机号
    public static PhoneProvider phoneProvider;

    // 版本检查请求时提供tokenKey
    public static TokenProvider tokenProvider;

    //  版本检查请求时提供cityId
    public static CityIdProvider cityIdProvider;

    //  版本检查请求时提供 uid
    public static UidProvider uidProvider;

    // 版本检查中需要添加的 deviceId
    public static DeviceIdProvider deviceIdProvider;

    // 版本检查中需要添加的 channel
    public static ChannelProvider channelProvider;

    public static SourceProvider sourceProvider;

    // 版本检查中需要添加的 sessionId
    public static SessionIdProvider sessionIdProvider;

    // 提供升级提示次数
    public static CounterProvider counterProvider;

    // 升级通知的文字和图标
    public interface NotifyInfoProvider {
        String getNotifyText();

        String getNotifyTitle();

        String getNotifyTicker();

        int getNotifyIcon();
    }

    public static NotifyInfoProvider notifyInfoProvider;
}
