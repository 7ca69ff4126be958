/*
 * Holds one process-wide memory cache of web resources keyed by string, which is created on first
 * use with a capacity read from the engine's config. The get, put and remove calls all pass
 * through guards that treat a capacity of 1 or less as a disabled cache. A GC listener, registered
 * when the object first loads, halves the capacity whenever memory is low.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.os.Build
import androidx.annotation.RequiresApi
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.MemUtil
import com.didi.onehybrid.util.log.LogUtil
import com.didi.onehybrid.util.memory.MemoryWatcher

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
object ActiveLruCacheManager {
    private const val TAG = "ActiveLruCacheManager"
    /**
     * Lazy, so the first get, put or maxSize call, including the one made by the GC listener, is
     * what builds the cache.
     */
    private val mLruCache: ResourceMemCache by lazy {
        ResourceMemCache(FusionEngine.getInstance().configManager.getResourceCacheCapacity())
    }

    init {
        // After a GC, halve the cache when memory is low
        MemoryWatcher.addGcListener(Runnable {
            val maxSize = maxSize()
            LogUtil.log(TAG, "GC happened, ActiveLruCacheManager size $maxSize")
            // Repeated low-memory GCs shrink the capacity from 8 to 4, then 2, then 1, and stop
            // there; at 1 the guards below already treat the cache as off.
            if (MemUtil.isLowMemory() && maxSize > 1) {
                resize(maxSize / 2)
                LogUtil.log(TAG, "ActiveLruCacheManager  resize ,size ${maxSize()}")
            }
        })
    }

    fun get(key: String): ICacheWebResource? {
        // Skips the lookup when the cache is empty or disabled, returning null just like a miss.
        return if (mLruCache.maxSize() > 1 && mLruCache.size() > 0) {
            mLruCache.get(key)
        } else null
    }

    fun remove(key: String) {
        if (mLruCache.maxSize() > 1 && mLruCache.size() > 0 && key.isNotEmpty()) {
            mLruCache.remove(key)
        }
    }

    fun put(key: String, resource: ICacheWebResource) {
        // Puts are silently dropped while the capacity is 1 or less.
        if (mLruCache.maxSize() <= 1) {
            return
        }
        mLruCache.put(key, resource)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun resize(maxSize: Int) {
        // Zero or negative sizes are only logged, and the current capacity stays in place.
        if (maxSize <= 0) {
            LogUtil.log(TAG, " LruCache resize failed, maxSize $maxSize")
            return
        }
        mLruCache.resize(maxSize)
    }

    fun maxSize(): Int {
        return mLruCache.maxSize()
    }
}
