/*
 * Parks Parcelable or Serializable route parameters in the "interactive_xxx" preference store
 * under a string key, so the key can travel in a URL. restoreObject hands a value back once and
 * then removes it.
 */
package app.router;

import app.storage.ConfigStore;
import app.storage.PreferenceStore;

/**
 * 缓存对象，用于特殊类型的序列化恢复
 */
public final class ParcelCache {

    public static String cacheObject(Object value) {
        PreferenceStore store = ConfigStore.getInstance().switchPreferences("interactive_xxx");
        String key = value.getClass() + "" + value.hashCode();
        // A key already present is doubled once, so K becomes KK; if KK also exists, it is written
        // over.
        if (store.containsKey(key)) {
            key = key + key;
        }
        store.putObject(key, value, true);
        return key;
    }

    public static Object restoreObject(String key) {
        PreferenceStore store = ConfigStore.getInstance().switchPreferences("interactive_xxx");
        Object value = store.getObject(key);
        store.remove(key);
        return value;
    }
}
