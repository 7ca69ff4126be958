/*
 * Static helpers for Base64 and number formatting, URL scheme and query handling, reading assets
 * and streams, a 17-character code checksum, package queries, and Android UI tasks such as
 * dialogs, keyboard suppression and gallery picking. Two static fields are shared by every caller:
 * lastClickTime, read and rewritten by isFastDoubleClick, and cachedVersionName, filled by
 * getAppVersionName. Many helpers swallow errors and return an empty string, null, 0 or false
 * instead of throwing. isValidIdCard reads ID_CHAR_VALUES and ID_WEIGHTS, which are filled during
 * class initialization.
 */
package app.util4;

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

import app.base.AppContext;

import app.device.DeviceInfo;
import app.upgrade.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些小工具方法
 *
 */
public final class MiscUtils {

    /**
     * Encode a byte array to Base64 String.
     *
     * @param data binary data to encode.
     * @return String
     */
    public static String encodeBase64(byte[] data) {
        // Null or empty input yields ""; flag 0 is Base64.DEFAULT, which inserts line breaks into
        // the output.
        if ((data == null) || (data.length <= 0)) {
            return "";
        }

        try {
            return Base64.encodeToString(data, 0);
        } catch (Exception ex) {
            // ignore
        }
        return "";
    }

    /**
     * 取精度为2位小数
     *
     * @return double
     * @hide
     */
    public static Double roundToTwoDecimals(double value) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP acts on that: 1.005 is
        // stored slightly below 1.005 and becomes 1.0, while 1.125 becomes 1.13. NaN or infinity
        // makes the constructor throw NumberFormatException; roundToTwoDecimalsSafe returns 0 for
        // those.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Decode BASE64 String to  byte array.
     *
     * @param value encoded BASE64 String.
     * @return byte[]
     */
    public static byte[] decodeBase64(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Returns null, not an empty array, for empty input and for text that is not valid
                // Base64, whose IllegalArgumentException is swallowed.
                return Base64.decode(value, 0);
            } catch (Exception ex) {
                // ignore;
            }
        }
        return null;
    }

    /**
     * Encode string to BASE64 format.
     *
     * @param value the string to encode
     * @return String
     */
    public static String encodeStringBase64(String value) {
        if (!TextUtils.isEmpty(value)) {
            // getBytes() uses the platform default charset, UTF-8 on Android.
            return encodeBase64(value.getBytes());
        }
        return "";
    }

    /**
     * 规范地址
     *
     * @param url 地址
     * @return String
     */
    public static String normalizeUrlScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        return "https:" + url;

    }

    /**
     * 读主程序资源里assets目录下的文件内容
     *
     * @param assetFile 相对assets目录下的文件路径
     * @return 读取的文件内容
     */
    public static String readAssetFile(String assetFile) {
        // try-with-resources closes both readers; a missing asset or a read failure is printed,
        // and null is returned.
        try (InputStreamReader fr = new InputStreamReader(
                    AppContext.getInstance().getApplication().getResources().getAssets().open(assetFile));
             BufferedReader br = new BufferedReader(fr)) {
            String line = "";
            String total = "";
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so line breaks in the asset are dropped: a
                // file holding "a" and "b" on two lines returns "ab".
                total += line;
            }
            return total;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化浮点数字, 去除后面的 .00, .0
     *
     * @param text 浮点字符串
     * @return String 处理后的字符串
     */
    public static String formatFloatTrimZeros(String text) {
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        try {
            // Parses as float, rounds half up to two decimals, then prints whole values without a
            // fraction: "3.00" gives "3" and "2.50" gives "2.5"; empty or unparseable text gives
            // "0".
            float value0 = Float.parseFloat(text);

            BigDecimal bigDecimal = new BigDecimal(value0);
            float value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(); // 取精度为2的小数

            int truncValue = (int) value;
            if (Math.abs(value - truncValue) < 0.000001) {
                return String.valueOf(truncValue);
            }
            return String.valueOf(value);
        } catch (NumberFormatException ex) {
            return "0";
        }
    }

    /**
     * 截取url的跳过?后面的内容
     *
     * @param url 地址
     * @return 地址
     */
    public static String stripUrlQuery(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {

            // Keeps the text before the first '?': "a/b?x=1" gives "a/b", and text starting with
            // '?' gives "". Null is returned unchanged.
            String[] parts = url.split("[?]");
            return parts[0];
        }
        return url;
    }


    /**
     * 取精度为2位小数
     *
     * @return double
     * @hide
     */
    public static double roundToTwoDecimalsSafe(double val) {
        // NaN and both infinities return 0, since new BigDecimal(double) would throw for them.
        if (Double.isInfinite(val)) {
            return 0;
        }
        if (Double.isNaN(val)) {
            return 0;
        }
        BigDecimal bigDecimal = new BigDecimal(val);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Filled once at class load by walking VALUE in order with the index immutable: the ten digits
     * take the first ten entries, then the 23 letters A-Z other than I, O and Q take the remaining
     * 23, so all 33 are used.
     */
    public static final Map<Character, Integer> ID_CHAR_VALUES = new HashMap<Character, Integer>() {
        {
            int[] VALUE = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 7, 9, 2, 3, 4, 5, 6, 7, 8, 9};
            int immutable = 0;
            for (char ch = '0'; ch <= '9'; ch++) {
                put(ch, VALUE[immutable++]);
            }
            for (char ch = 'A'; ch <= 'Z'; ch++) {
                if (ch == 'I' || ch == 'O' || ch == 'Q') {
                    continue;
                }
                put(ch, VALUE[immutable++]);
            }
        }
    };

    /**
     * One weight per position of the 17-character input; index 8 holds the check character, has
     * weight 0 and is skipped in the sum.
     */
    public static final int[] ID_WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * 校验17位车辆识别代号(VIN)的合法性
     *
     * @param identify 车辆识别代号
     * @return boolean
     */
    public static boolean isValidIdCard(String identify) {
        try {
            if (TextUtils.isEmpty(identify)) {
                return false;
            }
            int identifyChar = 17;
            if (identify.length() != identifyChar) {
                return false;
            }
            // These checks run before the checksum, so every character reaching ID_CHAR_VALUES.get
            // is one of its keys; lowercase letters are rejected by the loop below.
            if (identify.contains("I") || identify.contains("O") || identify.contains("Q")) {
                return false;
            }

            final char[] identity = identify.toCharArray();
            //第9位校验位可以是 [0-9] 或大写字母X
            if (identity[8] != 'X' && (identity[8] > '9' || identity[8] < '0')) {
                return false;
            }
            for (char item : identity) {
                if ((item >= '0' && item <= '9') || (item >= 'A' && item <= 'Z')) {
                    continue;
                }
                return false;
            }

            //计算校验码
            int value = 0;
            // Weighted sum over the 16 non-check positions; the sum mod 11 must equal the check
            // value, with 'X' standing for 10. A sum of 351 leaves 10 and needs 'X'; a sum of 350
            // leaves 9 and needs '9'.
            for (int i = 0; i < identifyChar; i++) {
                if (i == 8) {
                    continue;
                }
                value += (MiscUtils.ID_CHAR_VALUES.get(identity[i])) * MiscUtils.ID_WEIGHTS[i];
            }

            if (identity[8] == 'X') {
                if (value % 11 != 10) {
                    return false;
                }
            } else if (value % 11 != MiscUtils.ID_CHAR_VALUES.get(identity[8])) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 将一个数值转换为 带"千"或"万"单位的字符串
     *
     * @param num 一个数
     */
    public static String formatCountCompact(long num) {
        // Zero and negative numbers give "0"; below 1000 the number is printed as is.
        if (num <= 0) {
            return "0";
        }
        try {
            if (num < 1000) {
                return String.valueOf(num);
            }
            if (1000 <= num && num < 10000) {
                // Rounds down to one decimal and prints through double, so 1999 gives "1.9千" and
                // 2000 gives "2.0千".
                BigDecimal decimal = new BigDecimal(num / 1000.0);
                return decimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "千";
            }
            // From 10000 up the count is in ten-thousands with one decimal, rounded down: 12345
            // gives "1.2万".
            BigDecimal decimal = new BigDecimal(num / 10000.0);
            return decimal.setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "万";
        } catch (NumberFormatException e) {
            Logger.logError(e.getMessage());
        }
        return "0";
    }

    /**
     * 读取输入流, 返回字节数组
     *
     * @param is 输入流
     * @return 读取字节数组
     * @throws IOException
     */
    public static byte[] readStreamBytes(InputStream is) throws IOException {
        // Reads in 4096-byte chunks until read returns -1; the stream is not closed here, so the
        // caller keeps ownership of it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[4096];
        while (-1 != (len = is.read(buffer))) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    /**
     * 打开定位服务的对话框
     */
    public static void showLocationPermissionDialog(@NonNull Activity activity,
                                                    DialogInterface.OnClickListener goSettingsListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so back or an outside tap does not dismiss it; pressing a button
        // dismisses it even when that button's listener is null.
        dialog.setCancelable(false);
        dialog.setMessage("请到设置中打开示例应用定位权限");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", goSettingsListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", cancelListener);
        dialog.show();
    }

    /**
     * Shared by every caller of isFastDoubleClick, so a tap on one view counts against a tap on
     * another; 0 means no call yet.
     */
    public static long lastClickTime;

    /**
     * 快速点击判断 (避免重复触发点击事件)
     *
     * @return 距上次调用不足400毫秒时返回true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The first call never reports a fast click, and every call moves the timestamp: calls at
        // 1000, 1300 and 1800 ms return false, true and false.
        if (lastClickTime != 0 && timeD < 400) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 随机生成[minNum,maxNum]范围的整数。
     *
     * @param minNum 最小范围数字，包含
     * @param maxNum 最大范围数字，包含
     * @return 返回随机生成的数
     */
    public static int randomInt(int minNum, int maxNum) {
        Random rand = new Random();
        // Both bounds are inclusive: randomInt(3, 5) is nextInt(3) + 3, giving 3, 4 or 5; maxNum
        // below minNum makes nextInt throw IllegalArgumentException.
        return rand.nextInt(maxNum - minNum + 1) + minNum;
    }

    /**
     * 添加https协议头
     *
     * @param url 地址
     * @return String
     */
    public static String addHttpsScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input comes back unchanged, where normalizeUrlScheme returns "".
            return url;
        }
        if (!url.startsWith("http")) {
            return "https:" + url;
        }
        return url;

    }

    /**
     * 判断应用是存在
     *
     * @param context 上下文
     * @param target  应用包名, 多个用逗号分隔
     * @return 是否已安装
     */
    public static boolean isAppInstalled(Context context, String target) {
        if (TextUtils.isEmpty(target) || context == null) {
            return false;
        }

        try {
            // Names are tried in order and the first installed one returns true; they are not
            // trimmed, so "a, b" looks up " b" with its leading space.
            String[] params = target.split(",");
            Context appContext = context.getApplicationContext();
            final PackageManager pm = appContext.getPackageManager();

            if (params != null) {
                for (int index = 0; index < params.length; index++) {
                    try {
                        PackageInfo pkgInfo = pm.getPackageInfo(params[index], PackageManager.GET_ACTIVITIES);
                        if (pkgInfo != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            // ignore;
        }
        return false;
    }

    public static String cachedVersionName;

    /**
     * 获取版本名称, 不是30004 这样的数字值
     *
     * @return String
     */
    public static String getAppVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName) && (context != null)) {
            // Cleared first so that any failure below leaves null; an empty result is retried on
            // the next call, while a non-empty one is kept and returned from then on.
            cachedVersionName = null;
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(DeviceInfo.getAppPackageName(context), 0);
                cachedVersionName = info.versionName;
                if (!TextUtils.isEmpty(cachedVersionName)) {
                    String pattern0 = "(\\d+\\.\\d+\\.\\d+)\\-*.*";
                    Pattern pattern = Pattern.compile(pattern0);
                    Matcher matcher = pattern.matcher(cachedVersionName);
                    if (matcher.matches()) {
                        cachedVersionName = matcher.group(1);
                    }
                }
            } catch (Exception ex) {
                // ignore
            }
        }
        return cachedVersionName;
    }

    /**
     * 设置输入框，禁止弹出键盘
     */
    public static void disableSoftInput(EditText inputView) {
        // API 10 and below turn input off with TYPE_NULL; newer versions keep the input type and
        // only stop the keyboard from showing on focus.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            inputView.setInputType(InputType.TYPE_NULL);
        } else {
            // 通过反射关闭获取焦点时弹出软键盘
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputView, false);
            } catch (Exception e) {
                // ignore
            }

            // Each reflective lookup is tried on its own, so a missing method in the first block
            // does not stop this one.
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(inputView, false);

            } catch (Exception e) {
                // ignore;
            }
        }
    }

    /**
     * 打开权限设置的对话框
     */
    public static void showPermissionDialog(@NonNull Activity activity,
                                            String permissionName,
                                            DialogInterface.OnClickListener goSettingsListener,
                                            DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.setMessage(permissionName);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", goSettingsListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", cancelListener);
        dialog.show();
    }


    public static void showPermissionSettingsDialog(@NonNull Activity activity,
                                                    DialogInterface.OnClickListener goSettingsListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        // Same non-cancelable two-button dialog as showPermissionDialog, with a fixed message.
        showPermissionDialog(activity, "请到设置中把app的需要的权限打开", goSettingsListener, cancelListener);

    }

    /**
     * 从系统相册选取图片
     */
    public static void pickImageFromGallery(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The picked image comes back to the activity's onActivityResult under requestCode; with
        // no app to handle the intent, nothing happens.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // ignore;
        }
    }


    public static boolean isNetworkError(Throwable t) {
        if (t == null) {
            return false;
        }
        // Checks only the throwable itself, not its cause chain, so an exception wrapping a
        // ConnectException returns false; subclasses of the three types do count.
        return (t instanceof ConnectException) || (t instanceof SocketTimeoutException) || (t instanceof UnknownHostException);
    }
}
