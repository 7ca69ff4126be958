/*
 * Static helpers used across the app: network-error and VIN checks, URL scheme and query tweaks,
 * installed-app and version lookups, a double-click guard, random numbers, picker and settings
 * dialogs, soft-keyboard suppression, number rounding and formatting, and Base64, stream and asset
 * reading. The only shared mutable state is two static fields: the cached version name, which
 * getAppVersionName fills, and the last click time used by isFastDoubleClick. isValidVin depends
 * on the VIN_CHAR_VALUES and VIN_WEIGHTS tables. showPermissionDialog goes through
 * showSettingsDialog, and roundFinite goes through roundToTwoDecimals.
 */
package com.didichuxing.didiam.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import androidx.annotation.NonNull;

import lib.foundation.base.app.ContextProvider;
import lib.foundation.base.app.log.LogUtil;
import platform.foundation.app.info.AppInfoUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: global utils
 */

public final class Util {

    /**
     * Only the throwable's own class is checked, not its cause chain, so an IOException wrapping a
     * ConnectException returns false; null also returns false.
     */
    public static boolean isNetworkException(Throwable e) {
        if (e != null) {
            return e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException;
        }
        return false;
    }

    public static boolean isValidVin(String vin) {
        boolean valid = false;
        try {
            // Rejects null, empty, any length other than 17, and any uppercase I, O or Q before
            // the other checks run.
            if (!TextUtils.isEmpty(vin) && vin.length() == 17 && !vin.contains("I") && !vin.contains("O") && !vin.contains("Q")) {
                char[] chars = vin.toCharArray();
                // The ninth character is the check digit; it must be a digit or an uppercase 'X'.
                char char_9th = chars[8];
                if (char_9th != 'X') {
                    if (char_9th > '9' || char_9th < '0') {
                        return false;
                    }
                }
                // Only 0-9 and A-Z pass, so a lowercase VIN is rejected rather than upper-cased.
                for (char c : chars) {
                    if (c < '0' || c > '9') {
                        if (c < 'A' || c > 'Z') {
                            return false;
                        }
                    }
                }
                int sum = 0;
                // Weighted sum of transliterated values that skips index 8, whose weight is 0
                // anyway. Every character is in the map at this point because I, O, Q and
                // non-alphanumerics were rejected above, so get never returns null.
                for (int i = 0; i < 17; i++) {
                    if (i != 8) {
                        sum += VIN_CHAR_VALUES.get(chars[i]) * VIN_WEIGHTS[i];
                    }
                }

                // The remainder is 0..10. A remainder of 10 must be written as 'X'; otherwise the
                // check digit's own value (digits map to themselves) must equal it, so r 7 needs
                // '7' in ninth place.
                int r = sum % 11;
                if (char_9th == 'X') {
                    valid = r == 10;
                } else {
                    valid = r == VIN_CHAR_VALUES.get(char_9th);
                }
            }
        } catch (Exception e) {
        }
        // Any exception thrown during the checks is swallowed and leaves valid at false.
        return valid;
    }

    /**
     * Transliteration table for isValidVin: digits map to themselves and the 23 letters other than
     * I, O and Q take VALUE entries in order, so A..H give 1..8, J..N give 1..5, P gives 7, R
     * gives 9 and S..Z give 2..9. VALUE must hold exactly 33 entries to match this iteration.
     */
    public static final Map<Character, Integer> VIN_CHAR_VALUES = new HashMap<Character, Integer>() {
        {
            int[] VALUE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 7, 9, 2, 3, 4, 5, 6, 7, 8, 9};
            int index = 0;
            for (char c = '0'; c <= '9'; c++) {
                put(c, VALUE[index++]);
            }
            for (char c = 'A'; c <= 'Z'; c++) {
                // omit I O Q
                if (c != 'I' && c != 'O' && c != 'Q') {
                    put(c, VALUE[index++]);
                }
            }
        }
    };

    /**
     * Position weights for the 17 VIN characters; the ninth weight is 0 because that slot holds
     * the check digit.
     */
    public static final int[] VIN_WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};


    public static String addHttpsIfMissing(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("http")) {
            return "https:" + url;
        }
        return url;
    }

    public static boolean isAppInstalled(Context context, String packageNames) {
        try {
            if (TextUtils.isEmpty(packageNames) || context == null) {
                return false;
            }
            boolean installed = false;
            // packageNames is a comma-separated list and the result is true as soon as any one
            // name resolves; entries are not trimmed, so "a, b" looks up " b".
            String[] pkgNameArr = packageNames.split(",");
            //获取PackageManager
            final PackageManager pm = context.getApplicationContext().getPackageManager();
            if (pkgNameArr != null) {
                for (int i = 0; i < pkgNameArr.length; i++) {
                    PackageInfo packinfo = null;
                    try {
                        packinfo = pm.getPackageInfo(pkgNameArr[i], PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                    // A package that is not installed leaves packinfo null, and the loop moves on
                    // to the next name.
                    if (packinfo != null) {
                        installed = true;
                        break;
                    }
                }
            }
            return installed;
        } catch (Exception ignore) {

        }
        // Any other exception while resolving packages yields false.
        return false;
    }

    /**
     * Holds the trimmed version name between calls; it is reused once it is non-empty.
     */
    public static String cachedVersionName = null;

    public static String getAppVersionName(Context context) {
        // After a non-empty name has been cached, it is returned on every later call; with a null
        // context, the current cache, possibly null, is returned.
        if (!TextUtils.isEmpty(cachedVersionName) || context == null) {
            return cachedVersionName;
        }

        cachedVersionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    AppInfoUtil.getPackageName(context), 0);
            cachedVersionName = info.versionName;
            if (!TextUtils.isEmpty(cachedVersionName)) {
                // Keeps only the leading major.minor.patch, so "5.2.10-beta" becomes "5.2.10"; a
                // name like "5.2" does not match and is cached unchanged.
                Matcher m = Pattern.compile("(\\d+\\.\\d+\\.\\d+)\\-*.*")
                        .matcher(cachedVersionName);
                if (m.matches()) {
                    cachedVersionName = m.group(1);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // If the lookup throws, the cache stays null, so the next call that passes a context tries
        // again.
        return cachedVersionName;
    }

    /**
     * One timestamp is shared by every caller, so a tap in one place can make a tap elsewhere
     * within 400 ms count as a double click.
     */
    public static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The timestamp is refreshed even when returning true, so steady taps keep being rejected:
        // taps at 0, 300 and 600 ms return false, true, true.
        if (lastClickTime != 0 && (time - lastClickTime) < 400) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int randomInt(int start, int end) {
        Random random = new Random();
        // end must not be less than start, or nextInt throws. Each value in start..end is equally
        // likely. For example, start 3 and end 5 give 0–2, which is then shifted to 3–5.
        int value = random.nextInt(end - start + 1);
        value %= (end - start + 1);
        value += start;
        return value;
    }

    public static void openImagePicker(Activity activity, int requestCode) {
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // If no app handles the pick intent, the call silently does nothing; a picked image comes
        // back through the activity's onActivityResult with requestCode.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // 显示到设置的框,方便用户去设置
    public static void showSettingsDialog(@NonNull Activity activity, String msg,
                                          DialogInterface.OnClickListener listener,
                                          DialogInterface.OnClickListener l) {
        // The dialog is non-cancelable, so back presses and outside taps do not dismiss it; the
        // user must press "去设置" (go to settings), which runs listener, or "取消" (cancel), which
        // runs l.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "去设置", listener);
        alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "取消", l);
        alertDialog.show();
    }

    public static void showPermissionDialog(@NonNull Activity activity,
                                            DialogInterface.OnClickListener listener,
                                            DialogInterface.OnClickListener l) {
        // Reuses showSettingsDialog with a fixed, general permission message.
        String permissionToast = "请到设置中把app的需要的权限打开";
        showSettingsDialog(activity, permissionToast, listener, l);
    }

    public static void showLocationPermissionDialog(@NonNull Activity activity,
                                                    DialogInterface.OnClickListener listener,
                                                    DialogInterface.OnClickListener l) {
        // Builds the same two-button, non-cancelable dialog as showSettingsDialog, but with a
        // fixed location-permission message.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        String permissionToast = "请到设置中打开青柚车宝定位权限";
        alertDialog.setMessage(permissionToast);
        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "去设置", listener);
        alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "取消", l);
        alertDialog.show();
    }

    /**
     * 禁止继承EditText时弹出的软键盘
     *
     * @param et EditText的实例
     */
    public static void disableSoftInput(EditText et) {
        // On API 10 and lower, the input type is set to TYPE_NULL, which also blocks text entry
        // from the keyboard.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            et.setInputType(InputType.TYPE_NULL);
        } else {
            //3.0之后的版本采用特有的API
            try {
                // Both method names are tried in turn through reflection; one that is absent or
                // fails is ignored, so this branch never throws.
                Method sfocus = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                sfocus.setAccessible(true);
                sfocus.invoke(et, false);
            } catch (Exception e) {
            }
            try {
                Method sfocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                sfocus.setAccessible(true);
                sfocus.invoke(et, false);
            } catch (Exception e) {
            }
        }
    }

    public static double roundFinite(double value) {
        // NaN and both infinities become 0, so callers never have to format them; finite values go
        // on to roundToTwoDecimals.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return 0;
        }
        return roundToTwoDecimals(value);
    }

    public static Double roundToTwoDecimals(double value) {
        // new BigDecimal(double) takes the exact binary value, and HALF_UP rounds that value:
        // 2.675 is stored just below 2.675 and becomes 2.67.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }


    public static String formatTrimmedNumber(String num) {
        if (TextUtils.isEmpty(num))
            return "0";
        try {
            // The text is parsed as a float and rounded to two places, so "3.00" gives "3" and
            // "2.5" gives "2.5". "1e40" overflows to Infinity, which BigDecimal rejects with
            // NumberFormatException, so it returns "0" like any unparsable text.
            float n = new BigDecimal(Float.parseFloat(num)).setScale(2, RoundingMode.HALF_UP).floatValue();
            int intPart = (int) n;
            // The small tolerance absorbs float error when deciding that the rounded value is
            // whole.
            if (Math.abs(n - intPart) < 0.000001) {
                return String.valueOf(intPart);
            } else {
                return String.valueOf(n);
            }
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String stripQueryString(String url) {
        // Everything from the first '?' on is dropped, so "a/b?x=1" gives "a/b"; a URL that starts
        // with '?' yields an empty string.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String[] arr = url.split("[?]");
            return arr[0];
        }
        return url;
    }

    public static String toBase64String(String orig) {
        if (TextUtils.isEmpty(orig)) {
            return "";
        }
        // getBytes uses the platform default charset.
        return toBase64(orig.getBytes());
    }

    public static String toBase64(byte[] orig) {
        if (orig == null || orig.length <= 0) {
            return "";
        }
        try {
            // Base64.DEFAULT inserts line breaks, including a trailing newline, so the output is
            // not a single-line token.
            return Base64.encodeToString(orig, Base64.DEFAULT);
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * Reads to the end of the stream in 4 KB chunks; the stream is left open for the caller to
     * close, and read errors propagate as IOException.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        for (; (len = is.read(buffer)) != -1; ) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    public static byte[] fromBase64(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                // Malformed input throws IllegalArgumentException, which is caught here, so
                // callers get null for both empty and invalid text.
                return Base64.decode(base64, Base64.DEFAULT);
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * @param file Read from assets via file name
     */
    public static String readAssetText(String file) {
        // ContextProvider must already hold a context; try-with-resources closes both readers on
        // every path.
        try (InputStreamReader inputStreamReader = new InputStreamReader(ContextProvider
                    .getInstance()
                    .getContext()
                    .getResources()
                    .getAssets()
                    .open(file));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so "a\nb" returns "ab"; an empty asset
                // returns "".
                result += line;
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing asset or any other error prints the stack trace and returns null.
            return null;
        }
    }

    public static String formatCount(long count) {
        if (count <= 0) {
            return "0";
        }
        try {
            String symbol;
            double value;
            // Counts below 1000 are returned as they are; 1000..9999 use 千 and thousands, and
            // larger counts use 万 and ten-thousands.
            if (count < 1000) {
                return String.valueOf(count);
            } else if (1000 <= count && count < 10000) {
                symbol = "千";
                value = count / 1000.0;
            } else {
                symbol = "万";
                value = count / (10000.0);
            }
            // Truncates to one decimal with DOWN, so 12345 becomes 1.2345 and then "1.2万", and
            // 1000 gives "1.0千".
            return new BigDecimal(value).setScale(1, RoundingMode.DOWN).doubleValue() + symbol;
        } catch (NumberFormatException ex) {
            LogUtil.log(ex.getMessage());
            return "0";
        }
    }

    /**
     * Works like addHttpsIfMissing, except that null or empty input returns "" instead of the
     * input.
     */
    public static String ensureHttpsScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String httpsStr = "http";
        if (url.startsWith(httpsStr)) {
            return url;
        } else {
            return "https:" + url;
        }
    }
}
