/*
 * Receives the category RPC answer and numbers its entries. It stores the list in
 * StableEntryDataSource's static weak cache, then wakes the thread waiting on the lock object.
 * That waiting thread passed the lock in and is blocked in StableEntryDataSource until this
 * notify.
 */
package app.allservice.search;

import com.garmetro.garvilix.app.allservice.RpcBizCategory;
import com.garmetro.garvilix.app.allservice.StableEntry;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.net.rpc.RpcService;

public class CategoryCallback implements RpcService.RpcCallback<RpcBizCategory> {

    public final Object lock;
    public final StableEntryDataSource dataSource;

    public CategoryCallback(StableEntryDataSource dataSource, Object lock) {
        this.dataSource = dataSource;
        this.lock = lock;
    }

    @Override
    public void onSuccess(RpcBizCategory category) {
        // A null answer leaves the cache as it was but still wakes the waiter, which then returns
        // whatever the cache already holds.
        if (category == null || category.baseInfo == null) {
            synchronized (lock) {
                lock.notify();
            }
            return;
        }
        ArrayList<StableEntry> list = category.baseInfo.entryArrayList;

        // Null entries are skipped without using a number, so [A, null, B] gives A index 0 and B
        // index 1.
        int index = 0;
        for (StableEntry entry : list) {
            if (entry == null) {
                continue;
            }
            entry.index = index;
            index++;
        }

        StableEntryDataSource.setCache(new WeakReference<>(list));

        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void onFailure(IOException e) {
        synchronized (lock) {
            lock.notify();
        }
    }
}
