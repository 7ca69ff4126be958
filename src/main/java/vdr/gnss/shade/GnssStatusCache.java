/*
 * Keeps a bounded, oldest-first list of GNSS status snapshots shared through a singleton; add
 * drops the oldest entry once the size limit is reached.
 */
package vdr.gnss.shade;

import java.util.ArrayList;
import java.util.List;

public class GnssStatusCache {
    public int maxSize = 1;
    public List<GnssStatusInfo> statuses = new ArrayList();

    public static GnssStatusCache getInstance() {
        return CacheHolder.getInstance();
    }

    public GnssStatusCache() {
    }

    public void add(GnssStatusInfo status) {
        if (this.statuses.size() >= this.maxSize) {
            this.statuses.remove(0);
        }

        this.statuses.add(status);
    }

    public List<GnssStatusInfo> getStatuses() {
        // Returns a copy, so changes to the returned list do not affect the cache.
        return new ArrayList(this.statuses);
    }

    public void setMaxSize(int maxSize) {
        // Existing entries are not trimmed.
        this.maxSize = maxSize;
    }

    public void clear() {
        this.statuses.clear();
    }

    private static class CacheHolder {
        public static final GnssStatusCache INSTANCE = new GnssStatusCache();

        public CacheHolder() {
        }

        public static GnssStatusCache getInstance() {
            return INSTANCE;
        }
    }
}
