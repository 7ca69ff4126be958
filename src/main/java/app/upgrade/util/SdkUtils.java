/*
 * Static device and environment helpers for the upgrade SDK. init stores the application context,
 * which the screen-size methods need, and starts a UtilsThread that pre-fills the cached serial.
 * UUID and serial are cached in static fields, while the other getters forward to DeviceInfo or
 * the platform on every call. Also offers an uppercase-hex MD5 helper and a host-to-address
 * lookup.
 */
package app.upgrade.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.device.DeviceInfo;

/**
 * sdk 工具封装
 *
 */
public class SdkUtils {

    public static String cachedSerial;
    public static String cachedUuid;
    public static Context appContext;

    public static void init(Context context) {
        // Only the first call with a non-null context takes effect; later calls neither replace
        // the context nor start another thread.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            // 异步调用耗时的工具类
            new UtilsThread("UpgradeSDK-Utils").start();
        }
    }

    /**
     * 获取系统更新时间的哈希
     *
     * @return md5
     */
    public static String getBuildPropHash() {
        final File file = new File("/system/build.prop");
        // File.lastModified gives 0 when the file does not exist or can't be read, so the hash
        // then covers the string "0".
        final Long lastTime = file.lastModified();
        char[] result = md5ToHex(lastTime.toString());
        return result == null ? null : new String(result);
    }

    public static String getModel() {
        return DeviceInfo.getModel();
    }

    public static String getManufacturer() {
        return DeviceInfo.getManufacturer();
    }

    /**
     * 获取并缓存 UUID
     *
     * @return 存储的UUID
     */
    public static String getUuid() {
        // A null or empty cache triggers a fresh DeviceInfo query on every call until a non-empty
        // value arrives.
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = DeviceInfo.getUuid();
        }
        return cachedUuid;
    }

    public static String getSerial() {
        if (TextUtils.isEmpty(cachedSerial)) {
            cachedSerial = DeviceInfo.getSerial();
        }
        return cachedSerial;
    }

    public static String getDeviceIdentifier() {
        return DeviceInfo.getDeviceIdentifier();
    }

    public static int getScreenHeight() {
        // Requires init with a non-null context first; before that appContext is null and this
        // throws NullPointerException.
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static String getScreenSize() {
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static String getSdkVersion() {
        String sdkVersion = Build.VERSION.SDK;
        return TextUtils.isEmpty(sdkVersion) ? "" : sdkVersion;
    }

    public static int getCoreCount() {
        return DeviceInfo.getCoreCount();
    }

    public static String getOsName() {
        return DeviceInfo.getOsName();
    }

    public static String getShortHash(String soFilePath) {

        if (TextUtils.isEmpty(soFilePath)) {
            return "";
        }
        String md5 = HashUtils.md5(soFilePath);
        if (TextUtils.isEmpty(md5)) {
            return "";
        }
        String shortMd5 = HashUtils.shorten(5, 10, md5);
        return HashUtils.encode(shortMd5);
    }

    public static char[] md5ToHex(String msg) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(msg.getBytes());

            byte[] bytes = md.digest();
            // Two hex characters per digest byte, so the 16-byte MD5 yields 32 characters.
            char[] chars = new char[bytes.length << 1];
            int i = 0;
            for (int index = 0; index < chars.length; index += 2) {
                byte b = bytes[i++];
                // Masking turns the signed byte into 0..255, e.g. byte -13 becomes 243, written
                // "F3"; values under 16 get a leading zero, so 10 becomes "0A".
                int num = b & 0xff;

                if (num < 16) {
                    chars[index] = '0';
                    chars[index + 1] = toHexChar(num);
                } else {
                    chars[index] = toHexChar(num >> 4);
                    chars[index + 1] = toHexChar(num & 0xf);
                }
            }

            return chars;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static char toHexChar(int b) {

        char c = '\000';

        // Expects 0..15 and yields uppercase digits, e.g. 11 gives 'B'.
        if (b < 10) {
            c = (char) ('0' + b);
        } else {
            c = (char) ('A' + b - 10);
        }

        return c;
    }

    /**
     * The address that the host of the given URL resolves to, or an empty string.
     */
    public static String getIpAddress(String url) {
        try {
            String host = android.net.Uri.parse(url).getHost();
            // The name lookup may block on the network, and getByName returns a single address; a
            // missing host, unknown host or any thrown exception all end in the empty result.
            return host == null ? "" : java.net.InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
