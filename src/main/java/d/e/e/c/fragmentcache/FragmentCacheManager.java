/*
 * Tracks refreshable fragments and asks them to refresh when they become visible again after an
 * hour idle or after a pause. Each registered fragment gets an entry keyed by its hashCode that
 * listens to its visibility. pauseAll marks entries paused, refreshEntry and visible pauses
 * restart the idle clock, and resumeAll refreshes every live entry unconditionally. Entries hold
 * fragments weakly, so a collected fragment is skipped.
 */
package d.e.e.c.fragmentcache;

import android.os.Bundle;

import com.didichuxing.didiam.foundation.BaseFragment;

import app.common.widget.fragment.lifecycle.visibility.VisibilityListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment缓存调度管理。
 * 当Fragment重新可见时，若长时间未使用或已被暂停，执行 {@link Refreshable#onRefresh(Bundle)}
 */
public class FragmentCacheManager {
    public static volatile FragmentCacheManager instance;

    public Map<Integer, CacheEntry> entries = new HashMap<>();

    public static FragmentCacheManager getInstance() {
        if (instance == null) {
            synchronized (FragmentCacheManager.class) {
                if (instance == null) {
                    instance = new FragmentCacheManager();
                }
            }
        }
        return instance;
    }

    public void pauseAll() {
        for (CacheEntry entry : entries.values()) {
            entry.onPause();
        }
    }

    public void resumeAll() {
        for (CacheEntry entry : entries.values()) {
            entry.forceRefresh();
        }
    }


    public void refreshEntry(Refreshable refreshable) {
        // The lookup is by hashCode, so a refreshable that was never registered is ignored.
        CacheEntry entry = entries.get(refreshable.hashCode());
        if (entry != null) {
            entry.touch();
        }
    }

    public void register(final Refreshable refreshable) {
        if (refreshable == null) {
            return;
        }
        // Only BaseFragment instances are tracked, since the entry listens through
        // addVisibilityListener; other refreshables are ignored.
        if (refreshable instanceof BaseFragment) {
            CacheEntry entry = new FragmentCacheEntry((BaseFragment) refreshable);
            // A second registration with the same hashCode replaces the earlier entry.
            entries.put(refreshable.hashCode(), entry);
        }
    }

    public void unregister(final Refreshable refreshable) {
        // The refreshable must be non-null, because its hashCode finds the entry.
        CacheEntry entry = entries.remove(refreshable.hashCode());
        if (entry != null) {
            entry.ref.clear();
        }
    }

    private class CacheEntry<T extends Refreshable> {
        public boolean visible; // 当前obj可见
        public long expireMillis = 3600000L; // 1小时
        public boolean paused = false;
        public WeakReference<T> ref;
        public long lastActiveMillis;

        public CacheEntry(T refreshable) {
            ref = new WeakReference<>(refreshable);
            lastActiveMillis = System.currentTimeMillis();
        }

        public void onPause() {
            paused = true;
            // Touching a visible entry clears paused again, so only hidden entries stay paused.
            if (visible) {
                touch();
            }
        }

        /**
         * Refreshes whatever the paused or expiry state, and leaves both unchanged.
         */
        public void forceRefresh() {
            refresh(null);
        }

        public void touch() {
            paused = false;
            lastActiveMillis = System.currentTimeMillis();
        }

        public void reload() {
            notifyRefresh(null);
        }

        public boolean isExpired() {
            // Example: with lastActiveMillis at 1,000 the entry expires once now passes 3,601,000;
            // a paused entry is expired at once.
            return paused || lastActiveMillis + expireMillis < System.currentTimeMillis();
        }

        public void notifyRefresh(Bundle args) {
            Refreshable refreshable = ref.get();
            // The weak reference may already be cleared, in which case nothing happens.
            if (refreshable != null) {
                refreshable.onRefresh(args);
            }
        }

        public void refresh(Bundle args) {
            notifyRefresh(args);
        }
    }

    private class FragmentCacheEntry<T extends BaseFragment & Refreshable> extends CacheEntry implements VisibilityListener {

        public FragmentCacheEntry(T fragment) {
            super(fragment);
            fragment.addVisibilityListener(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // reload runs before touch, so the idle clock restarts after the refresh request.
                if (isExpired()) {
                    reload();
                    touch();
                }
            }
        }
    }
}
