/*
 * Builds the shared parameters for the discovery RPCs and signs each call with a SHA-1 hex digest
 * of the timestamp, a random nonce and the fixed secure key. It also offers device helpers for
 * screen size and IP address. buildCommonParams calls buildSignature, which calls sha1Hex. The IP
 * helpers stand apart and read live system network state.
 */
package app.discovery.rpc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import app.config3.AmConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import java.util.TreeMap;

public class RequestUtils {

    public static final String PARTNER = "YOUR_PARTNER_ID";

    public static final String SECURE_KEY = "YOUR_SECURE_KEY";

    // 用于从 AmConfig 读取的key
    public static final String ACCESS_TOKEN_KEY = "access_token";

    /**
     * RPC 的基础参数 params
     */
    public static Map<String, Object> buildCommonParams() {

        // The same timestamp and nonce values are both signed and sent, so the signature always
        // matches the fields that go out with it.
        long timestamp = System.currentTimeMillis();
        // A new SecureRandom is made on each call, so each request gets its own nonce; abs drops
        // the sign before the value is signed and sent.
        SecureRandom random = new SecureRandom();
        long nonce = random.nextLong();
        nonce = Math.abs(nonce);

        Map<String, Object> map = new HashMap<>();
        String signature = buildSignature(timestamp, nonce);
        map.put("signature", signature);
        map.put("timestamp", timestamp);
        map.put("nonce", nonce);
        map.put("partner", PARTNER); // 写死
        // The token is read from AmConfig with a null default, so until one is stored the map
        // holds access_token mapped to null, which HashMap accepts.
        String accessToken = AmConfig.getInstance().getString(ACCESS_TOKEN_KEY, (String) null);
        map.put(ACCESS_TOKEN_KEY, accessToken);

        return map;
    }

    /**
     * 获取手机网络IP
     */
    public static String getLocalIpAddress() {
        try {
            // Walks every interface and every address in enumeration order and returns the first
            // IPv4 address that is not loopback; IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Reached when no such address exists or when enumeration threw SocketException.
        return null;
    }

    // 获得设备的ScreenSize
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        // Width comes first: a screen 1080 wide and 1920 tall gives "1080x1920".
        return screenWidth + "x" + screenHeight;
    }

    public static String getNetworkIp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null for a network type the device lacks; the state is then
        // null and neither branch below matches.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        String ipAddress = null;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            ipAddress = getLocalIpAddress();
        }
        // Checked after the mobile branch, so when both networks are connected or connecting, the
        // Wi-Fi address replaces the mobile one.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiManager != null) {
                if (!wifiManager.isWifiEnabled()) {
                    //如果的wifi没有打开，则打开
                    wifiManager.setWifiEnabled(true);
                }
                //  获取wifi的相关属性
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                int i = wifiinfo.getIpAddress();
                // The int holds the address low byte first, so 0x0100A8C0 yields 192.168.0.1.
                ipAddress = (i & 0xFF) + "." +
                        ((i >> 8) & 0xFF) + "." +
                        ((i >> 16) & 0xFF) + "." +
                        (i >> 24 & 0xFF);
            }
        }
        // Null when neither network is connected or connecting.
        return ipAddress;
    }

    // 生成 signature
    public static String buildSignature(long timestamp, long nonce) {

        // 1. 将secure_key与参数中的nonce,timestamp按照字典序排序并拼接
        String[] sortedStrings = new String[3];
        sortedStrings[0] = String.valueOf(timestamp);
        sortedStrings[1] = String.valueOf(nonce);
        sortedStrings[2] =
                SECURE_KEY;
        // Strings compare character by character, so "1700000000000" sorts before "42" even though
        // 42 is numerically smaller.
        Arrays.sort(sortedStrings);

        // The TreeMap keeps the same order and collapses equal strings, so a nonce whose text
        // equals the timestamp's appears only once in the signed text.
        TreeMap<String, String> stringTreeMap = new TreeMap<>();
        for (String str : sortedStrings) {
            stringTreeMap.put(str, "");
        }

        // 2. 将经过1的字符串拼接后做sha1加密,生成40位的十六进制的数字签名
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : stringTreeMap.keySet()) {
            stringBuilder.append(key);
        }

        // Stays null if SHA-1 is unavailable, and buildCommonParams then puts that null in as the
        // signature.
        String signature = null;
        try {
            signature = sha1Hex(stringBuilder.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return signature;
    }

    public static String sha1Hex(String strSrc) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        // getBytes encodes the text with the platform default charset before hashing.
        byte[] digest = md.digest(strSrc.getBytes());
        int len = digest.length;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. Byte
            // 0x0A becomes "10a", then "0a". Each byte yields exactly two digits, 40 in total for
            // SHA-1's 20 bytes.
            buf.append(Integer.toString(
                    (digest[i] & 0xFF) + 0x100, 16).substring(1));
        }
        return buf.toString();
    }
}
