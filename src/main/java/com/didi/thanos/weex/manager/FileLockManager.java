/*
 * Hands out one ReentrantReadWriteLock per module code, created on the first request and kept in
 * the map afterwards. CacheManager takes the read side while loading bundles, and DownloadService
 * takes the write side while installing them.
 */
package com.didi.thanos.weex.manager;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileLockManager {

    public static FileLockManager mInstance;

    public HashMap<String, ReentrantReadWriteLock> mLockMap;

    public FileLockManager() {
        mLockMap = new HashMap<>();
    }

    public static FileLockManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new FileLockManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so that two threads asking for the same new code get the same lock object.
     */
    public synchronized ReentrantReadWriteLock getFileLock(String code) {
        ReentrantReadWriteLock lock = mLockMap.get(code);
        if (lock == null) {
            ReentrantReadWriteLock newLock = new ReentrantReadWriteLock();
            mLockMap.put(code, newLock);
            lock = newLock;
        }
        return lock;
    }
}
