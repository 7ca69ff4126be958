/*
 * Checks whether any path in a comma-separated list held in the key-value store exists, writes "1"
 * or "0" under the same key, and returns the store's put result.
 */
package calbevo.util;

import android.text.TextUtils;

import app.config2.util.KeyValueStore;
import app.upgrade.util.Logger;

import java.io.File;

/**
 * <p>
 * 检测Sp保存的文件路径是否存在
 */
public class ExistingFileChecker {

    /**
     * <p>
     * sp中保存的是文件路径，多个文件以“,”分割
     *
     * @param tag        sp的key
     * @param defVal sp的默认值
     */
    public static String resolveFileFlag(String tag, String defVal) {
        String[] files = new String[0];
        String spFiles = KeyValueStore.get(tag, defVal);
        Logger.info("ytj tmp====" + spFiles);
        if (!TextUtils.isEmpty(spFiles)) {
            files = spFiles.split(",");
        }
        boolean exist = false;
        for (String file : files) {
            // |= keeps checking every path: "a,b" with only b present gives true, and an empty
            // stored value gives "0".
            exist |= new File(file).exists();
        }
        Logger.info("ytj exist====" + exist);
        return KeyValueStore.put(tag, exist ? "1" : "0");
    }
}
