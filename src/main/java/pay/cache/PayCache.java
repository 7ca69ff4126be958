/*
 * Keeps one shared, process-wide set of string tags: addTag marks a tag as present and hasTag
 * checks it, both keyed by the tag name with TAG prefixed.
 */
package pay.cache;

import java.util.HashMap;

/**
 * 支付标记缓存（单例）
 */
public class PayCache {
    public static PayCache sPayCache;
    public static final String TAG = "PAY_CACHE_TAG";
    public HashMap<String, Object> tags;

    public PayCache() {
        this.tags = new HashMap<String, Object>();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PayCache getInstance() {
        if(sPayCache == null) {
            sPayCache = new PayCache();
        }
        return sPayCache;
    }

    public void addTag(String tag) {
        // hasTag checks only the key, so adding the same tag twice keeps a single entry.
        tags.put(TAG + tag, 1);
    }

    public boolean hasTag(String tag) {
        return tags.containsKey(TAG + tag);
    }
}
