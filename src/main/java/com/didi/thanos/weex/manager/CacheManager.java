/*
 * Loads JS bundle text by its location string and keeps it in an in-memory LRU cache keyed by that
 * same string. getBundle checks the cache first. On a miss it takes the module's read lock from
 * FileLockManager and reads from app assets, a plain file or an encrypted file, depending on the
 * prefix. It then caches any non-null result. The read lock pairs with the write lock
 * DownloadService holds while installing a module, so a load of a module code waits until an
 * install of that code finishes.
 */
package com.didi.thanos.weex.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.util.BundleLruCache;
import com.didi.thanos.weex.util.ConfigUtils;
import com.didi.thanos.weex.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheManager {

    public BundleLruCache mBundleCache;
    public Context mContext;

    public CacheManager(@NonNull Context context) {
        // 6 * 1024 * 1024 = 6291456 is passed to BundleLruCache as its capacity.
        mBundleCache = new BundleLruCache(6 * 1024 * 1024);
        mContext = context;
    }

    private String getBundleFromAsset(String bundle) {
        String bundleFileName = bundle.substring("builtin://".length());
        AssetManager assetManager = ThanosManager.getInstance().getContext().getAssets();
        try {
            InputStream inputStream = assetManager.open(bundleFileName);
            byte[] bundleBytes = FileUtils.readStreamAsBytes(inputStream);
            ConfigUtils.descrypt(bundleBytes);
            return new String(bundleBytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole file. Any exception, including a missing file, gives null instead of
     * propagating.
     */
    private String getBundleFromFile(String bundle, boolean shouldDecrypt) {
        File file = new File(bundle);
        try {
            byte[] bytes = FileUtils.readAsBytes(file);
            if (shouldDecrypt) {
                ConfigUtils.descrypt(bytes);
            }
            return new String(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public void clearCache() {
        mBundleCache.evictAll();
    }

    public String getBundle(String bundle, String moduleCode) {
        // An empty cached string counts as a miss and falls through to a reload.
        String jsContent = mBundleCache.get(bundle);
        if (!TextUtils.isEmpty(jsContent)) {
            return jsContent;
        }

        if (bundle == null) {
            return null;
        }

        ReentrantReadWriteLock readWriteLock = FileLockManager.getInstance().getFileLock(moduleCode);
        ReentrantReadWriteLock.ReadLock lock = readWriteLock.readLock();
        lock.lock();
        try {
            if (bundle.startsWith("builtin://")) {
                jsContent = getBundleFromAsset(bundle);
            } else if (bundle.startsWith("page://")) {
                jsContent = getBundleFromFile(bundle.substring("page://".length()), false);
            } else {
                jsContent = getBundleFromFile(bundle, true);
            }
        } finally {
            lock.unlock();
        }
        // Null results are not cached, so the next call for the same bundle tries its source
        // again.
        if (jsContent != null) {
            mBundleCache.put(bundle, jsContent);
            return jsContent;
        }

        return null;
    }

}
