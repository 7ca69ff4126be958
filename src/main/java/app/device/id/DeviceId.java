/*
 * Builds a device identifier as the uppercase hex MD5 of the last-modified time of
 * /system/build.prop and keeps it in a static cache. getDeviceId turns that timestamp into a
 * decimal string and passes it to md5Hex, which digests it and writes two hex chars per byte using
 * hexChar. The result, or an empty string on any failure, is stored in cachedId and reused on
 * later calls.
 */
package app.device.id;

import com.didi.sdk.util.SystemUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取设备id：
 * 取 /system/build.prop 文件的修改时间，进行md5加密。
 */
public class DeviceId {
    /**
     * Stays null until the first getDeviceId call. Once set, even to an empty string, it is
     * returned as is and never recomputed.
     */
    public static volatile String cachedId;

    public static String getImeiOld() {
        return SystemUtil.getIMEI();
    }

    /**
     * Return pseudo unique ID
     * @return ID
     */
    public static final String getDeviceId() {
        // Concurrent first calls may each compute the value, but they store the same string.
        if (cachedId != null) { return cachedId; }

        try {
            // File.lastModified returns 0 when the file is missing or unreadable, so the digest of
            // "0" is used in that case rather than an error.
            char[] id = md5Hex(Long.valueOf(new File("/system/build.prop").lastModified()).toString());
            cachedId = id == null ? "" : new String(id);
        } catch (Exception e) {
            cachedId = "";
        }
        return cachedId;
    }

    public static final char[] md5Hex(String v) {
        try {
            //得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(v.getBytes());
            byte[] hex = digest.digest();
            //把每一个byte 做一个与运算 0xff;
            char[] arr = new char[hex.length << 1];
            // arr holds two chars per digest byte, so the 16 MD5 bytes give 32 chars; index walks
            // the bytes while i walks the char pairs.
            for (int i = 0, index = 0; i < arr.length; i += 2) {
                // 取出md5中的每一个字节
                int dis = hex[index++] & 0xFF;
                // Example: byte 0x0A gives dis 10, written as '0','A'. Byte -1 gives dis 255,
                // written as 'F','F' by the else branch.
                if (dis < 16) { // 如果是一位的话, 前面补0
                    arr[i] = '0';
                    arr[i + 1] = hexChar(dis);
                } else {
                    arr[i] = hexChar(dis >> 4);
                    arr[i + 1] = hexChar(dis & 0xF);
                }
            }
            return arr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final char hexChar(int v) {
        // Maps 0–9 to '0'–'9' (48 + v) and 10–15 to uppercase 'A'–'F' (65 + v − 10), so 12 gives
        // 'C'.
        return (char) (v < 10 ? v + 48 : v + 65 - 10);
    }
}
