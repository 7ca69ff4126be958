/*
 * Supplies the category entries, keeping them in a static weak reference that CategoryCallback
 * fills. On a cache miss it fetches them over RPC and blocks the caller until the answer arrives,
 * which is why reads must run off the main thread. A weakly held list can be collected once
 * nothing else holds it, and the next read then fetches again.
 */
package app.allservice.search;

import android.content.Intent;

import com.garmetro.garvilix.app.allservice.StableEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.searchbox.SearchDataSource;
import app.util5.ThreadUtils;

/**
 * 类目数据源
 */
public class StableEntryDataSource implements SearchDataSource<StableEntry> {

    public static WeakReference<ArrayList<StableEntry>> cachedEntries;

    public StableEntryDataSource() {
    }

    public static WeakReference<ArrayList<StableEntry>> setCache(WeakReference<ArrayList<StableEntry>> dataList) {
        cachedEntries = dataList;
        return dataList;
    }

    @Override
    public void loadItems(Intent intent, Callback<StableEntry> callback) {
    }

    @Override
    public List<StableEntry> getItems(Intent intent) {
        if (!ThreadUtils.isMainThread()) {
            return getItemsOnWorkThread();
        }
        throw new RuntimeException("Call from wrong thread ! need work thread");
    }

    private List<StableEntry> getItemsOnWorkThread() {
        // A cached list counts only while it is still reachable and not empty. An empty list
        // triggers a new request.
        if (cachedEntries != null
                && cachedEntries.get() != null
                && !cachedEntries.get().isEmpty()) {
            return cachedEntries.get();
        } else {
            // Each call creates its own lock, so concurrent cache misses each send their own
            // request and wait separately.
            final Object lock = new Object();
            HashMap<String, Object> params = new HashMap<>();
            // blocks the work thread until the callback notifies the lock; the request goes out
            // holding it, so an answer cannot notify before the wait begins
            synchronized (lock) {
                ComponentRegistry.get(AllServiceApi.class)
                        .fetchAllServices(AmConfig.addCommonParams(params), new CategoryCallback(this, lock));
                try {
                    lock.wait();
                } catch (Exception ignored) {
                }
            }
            // After waking, or after wait throws, the result is whatever the callback cached,
            // which may be null if no list was stored.
            return cachedEntries == null ? null : cachedEntries.get();
        }
    }


    @Override
    public void setItems(List<StableEntry> list) {

    }
}
