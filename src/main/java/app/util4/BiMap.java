/*
 * Keeps a one-to-one mapping between keys and values in two ConcurrentHashMaps, one keyed by key
 * and one by value, both holding the same Entry for a pair. Lookups go through one map. Removals
 * take the Entry out of one map and use its other side to drop it from the second. put clears any
 * old pairing of either side before storing the new one, so each key and each value sits in at
 * most one pair, and size() checks that the two maps agree.
 */
package app.util4;

import java.util.concurrent.ConcurrentHashMap;

/**
 * DES: Map是根据key读取value的值，如果把键和值倒过来，那么就相当于根据值去读-一个key，这个就是双向Map。双向Map也只能支持一对一。
 *
 * @param <K> key 类型
 * @param <V> value 类型
 */
public class BiMap<K, V> {

    public ConcurrentHashMap<K, Entry> keyMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<V, Entry> valueMap = new ConcurrentHashMap<>();

    /** Constructors */
    public BiMap() {
        super();
    }

    /**
     * 根据key获取value
     */
    public V getValue(K key) {
        // ConcurrentHashMap rejects null, so a null key here throws NullPointerException instead
        // of returning null.
        Entry entry = keyMap.get(key);
        if (entry == null) {
            return null;
        }
        return entry.getValue();
    }

    public boolean containsKey(K value) {
        return keyMap.containsKey(value);
    }

    /**
     * 根据value获取key
     */
    public K getKey(V value) {
        Entry entry = valueMap.get(value);
        if (entry == null) {
            return null;
        }
        return entry.getKey();
    }

    public boolean containsValue(V value) {
        return valueMap.containsKey(value);
    }

    public int size() {
        // Both maps must hold the same number of entries; a mismatch means the pairing no longer
        // holds, and size() throws instead of picking one count.
        if (valueMap.size() != keyMap.size()) {
            throw new IllegalArgumentException("destroyed !");
        }
        return valueMap.size();
    }

    public ConcurrentHashMap<K, Entry> getKeyMap() {
        return keyMap;
    }

    public ConcurrentHashMap<V, Entry> getValueMap() {
        return valueMap;
    }

    /**
     * 根据key删除map中的一项
     */
    public V removeByKey(K key) {
        Entry entry = keyMap.remove(key);
        if (entry == null) {
            return null;
        }
        valueMap.remove(entry.getValue());
        return entry.getValue();
    }

    /**
     * 根据value删除一项
     */
    public K removeByValue(V value) {
        Entry entry = valueMap.remove(value);
        if (entry == null) {
            return null;
        }
        keyMap.remove(entry.getKey());
        return entry.getKey();
    }

    /**
     * 加入一个key和value
     */
    public synchronized boolean put(K key, V value) {
        if (key == null || value == null) {
            return false;
        }
        // Both old pairings go first. Example: with a->1 and b->2, put(a, 2) drops a->1 through
        // the key and b->2 through the value, then stores a->2, so size falls from 2 to 1. A null
        // key or value is refused with false because the maps cannot hold null.
        Entry entry = new Entry(key, value);
        if (containsKey(key)) {
            removeByKey(key);
        }
        if (containsValue(value)) {
            removeByValue(value);
        }


        keyMap.put(key, entry);
        valueMap.put(value, entry);
        return true;
    }

    public boolean isEmpty() {
        return keyMap.isEmpty() && valueMap.isEmpty();
    }

    public void clear() {
        valueMap.clear();
        keyMap.clear();
    }

    /** BiMap 中的单个映射 */
    class Entry {
        public K key;
        public V value;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public void setKey(K key) {
            this.key = key;
        }

        public void setValue(V value) {
            this.value = value;
        }
    }
}
