package com.didi.thanos.weex.util;

import android.content.Context;

import com.didi.thanos.weex.manager.ThanosManager;
import com.didi.thanos.weex.model.ThanosConfig;

import java.io.File;

/**
 * Where modules live: each in its own folder of the cache ("thanos" in the app's files); a
 * download is unpacked in a folder of the temporary place ("thanos_temp" in the app's cache)
 * first.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The modules' folder, made when missing (a download is moved into it). */
    public static String getCachePath(Context context) {
        File dir = new File(context.getFilesDir(), "thanos");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static File tempRoot() {
        return new File(ThanosManager.getInstance().getContext().getCacheDir(), "thanos_temp");
    }

    public static File getModuleCacheDir(ThanosConfig.DataBean dataBean) {
        return new File(getCachePath(ThanosManager.getInstance().getContext()), dataBean.getModuleCode());
    }

    public static File getModuleTempDir(ThanosConfig.DataBean dataBean) {
        return new File(tempRoot(), dataBean.getModuleCode());
    }

    public static File getModuleZipTempDir(String moduleName) {
        return new File(tempRoot(), "zip_" + moduleName);
    }
}
