/*
 * Supplies device identifiers and environment values. Identifier lookups go to SystemUtils and are
 * cached in static fields, but an empty or null result is not kept and is requested again on the
 * next call. Below API 29, getDeviceId prefers the IMEI; otherwise it builds a digit string from
 * build properties. getUniqueKey hashes that id together with several build fields into a cached
 * MD5 key.
 */
package app.util3;

import android.os.Build;
import android.text.TextUtils;

import app.core.system.info.SystemUtils;
import app.upgrade.util.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {
   public static String deviceId;
   public static String uniqueKeyCache;
   public static String imeiCache;
   public static String imsiCache;
   public static String serialCache;
   public static String macCache;

   public static String md5(String s) {
      String ret = "";

      try {
         MessageDigest messageDigest = MessageDigest.getInstance("MD5");
         messageDigest.update(s.getBytes());
         byte[] byteArray = messageDigest.digest();
         StringBuffer md5StrBuff = new StringBuffer();

         for(int i = 0; i < byteArray.length; ++i) {
            // Masking with 255 makes each signed byte print as two lowercase hex digits, giving 32
            // characters in total.
            md5StrBuff.append(String.format("%02x", 255 & byteArray[i]));
         }

         ret = md5StrBuff.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }

      return ret;
   }

   public static String getImei() {
      if (TextUtils.isEmpty(imeiCache)) {
         imeiCache = SystemUtils.getImei();
      }

      return imeiCache;
   }

   public static String getSerial() {
      if (TextUtils.isEmpty(serialCache)) {
         serialCache = SystemUtils.getSerial();
      }

      return serialCache;
   }

   public static String getDeviceId() {
      if (! TextUtils.isEmpty(deviceId)) {
         return deviceId;
      } else {
         // From API 29 the IMEI is never tried, so the id comes from the fallback.
         if (Build.VERSION.SDK_INT < 29) {
            deviceId = getImei();
         }

         // The text "null" in any case counts as missing too.
         if (TextUtils.isEmpty(deviceId) || "null".equalsIgnoreCase(deviceId)) {
            deviceId = buildFallbackId();
         }

         return deviceId;
      }
   }

   // Pseudo id made of "35" followed by the last digit of the length of each build property
   public static String buildFallbackId() {
      // The result has 15 characters: "35" followed by one digit for each of 13 values. E.g. a
      // BOARD value 12 characters long adds the digit 2.
      return "35" + Build.BOARD.length() % 10 + getSerial().length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + getMacAddress().length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
   }

   public static String getMacAddress() {
      if (TextUtils.isEmpty(macCache)) {
         macCache = SystemUtils.getMacAddress();
      }

      return macCache;
   }

   public static String getPlatform() {
      return "android";
   }

   public static String getChannel() {
      return SystemUtils.getChannel();
   }

   public static String getImsi() {
      if (TextUtils.isEmpty(imsiCache)) {
         imsiCache = SystemUtils.getImsi();
      }

      return imsiCache;
   }

   public static int getNetworkType() {
      return SystemUtils.getNetworkType();
   }

   public static String getOsVersion() {
      return SystemUtils.getOsVersion();
   }

   /**
    * Synchronized so that concurrent first calls compute the key once. Null build fields count as
    * empty strings, and the key is logged on every call.
    */
   public static synchronized String getUniqueKey() {
      if (TextUtils.isEmpty(uniqueKeyCache)) {
         uniqueKeyCache = md5(getDeviceId() + (Build.FINGERPRINT == null ? "" : Build.FINGERPRINT) + (Build.DISPLAY == null ? "" : Build.DISPLAY) + (Build.HARDWARE == null ? "" : Build.HARDWARE) + (Build.BOARD == null ? "" : Build.BOARD));
      }

      Logger.log("uKey: " + uniqueKeyCache);
      return uniqueKeyCache;
   }
}
