/*
 * Helpers for the upgrade flow: removeWhitespace strips all whitespace from a version string, and
 * hasEnoughSpace compares a required byte count with the free space that getAvailableSpace reads
 * from the data directory through StatFs.
 */
package app.upgrade.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

/**
 * 文件工具类
 *
 */
public class FileUtils3 {

    private static final String TAG = "UpgradeSDK_FileUtils";

    /**
     * Drops every whitespace character, not just the ends: " 1.2 .3\n" becomes "1.2.3"; null or
     * empty input yields an empty string.
     */
    public static String removeWhitespace(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        return version.replaceAll("\\s*", "");
    }

    public static boolean hasEnoughSpace(long fileSize) {
        long availableSpace = getAvailableSpace();

        if ((availableSpace >= fileSize)) {
            return true;
        }
        Logger.debug(TAG, "sdcard have not enough space");
        return false;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableSpace() {
        long totalBlocks = 0;
        long blockSize = 0;
        long availableBlocks = 0;
        long totalSpace = 0;
        try {
            StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
            // The long-returning getters exist from API 18; older releases fall back to the int
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                totalBlocks = sf.getBlockCountLong();
                availableBlocks = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                totalBlocks = sf.getBlockCount();
                availableBlocks = sf.getAvailableBlocks();
            }
        } catch (Exception e) {
            // 读取失败时按已取得的数值计算
        }
        // Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000; if the
        // StatFs constructor throws, every value stays zero and 0 is returned.
        totalSpace = availableBlocks * blockSize;
        Logger.debug(TAG, "Total Size：" + (totalBlocks * blockSize) + " "
                + "Available Size：" + totalSpace);
        return totalSpace;
    }

}
