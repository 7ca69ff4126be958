/*
 * Background loop, started by MessageCache.put, that keeps the map of pending responses bounded.
 * When the map holds more than MAX_CACHE_SIZE entries it removes the EVICT_COUNT entries with the
 * smallest keys. Otherwise it waits on the map until put calls notify.
 */
package app.push.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheEvictor implements Runnable {

    public final MessageCache cache;

    public CacheEvictor(MessageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // The loop has no exit; an interrupt only ends the current wait.
        while (true) {
            if (MessageCache.getHandlers(this.cache).size() > MessageCache.MAX_CACHE_SIZE) {
                synchronized (MessageCache.getHandlers(this.cache)) {
                    // drop the entries with the smallest keys
                    List<Long> keys = new ArrayList<>(MessageCache.getHandlers(this.cache).keySet());
                    Collections.sort(keys);
                    // Example: with 51 entries, the 30 smallest keys are removed and 21 entries
                    // remain.
                    for (int i = 0; i < MessageCache.EVICT_COUNT; i++) {
                        Long key = keys.get(i);
                        MessageCache.getHandlers(this.cache).remove(key);
                    }
                }
            } else {
                synchronized (MessageCache.getHandlers(this.cache)) {
                    try {
                        MessageCache.getHandlers(this.cache).wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
