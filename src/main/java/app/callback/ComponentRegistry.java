/*
 * Keeps one service instance per class name within each session key, creating missing ones through
 * a ServiceFactory built on first use and bound to the application. Callers use get or
 * getOrCreate. A blank session key is replaced by the key from the first SessionKeyProvider found,
 * and all lookups share the static cache and registry fields.
 */
package app.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.util5.ServiceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册表：按会话键缓存已创建的服务实例，方便查找
 */
public class ComponentRegistry {

    /**
     * The outer key is the session key and the inner key is the class name from getName.
     */
    public static Map<String, Map<String, Object>> cache = new HashMap<>(1);
    public static ServiceFactory registry = null;

    public static <T extends RpcService> T createComponent(Class<T> clazz, String sessionKey) {
        if (registry == null) {
            registry = new ServiceFactory(BaseApplicationDelegate.getInstance().getTheApp());
        }
        return registry.create(clazz, sessionKey);
    }

    public static <T extends RpcService> T getOrCreate(@NonNull Class<T> clazz, @NonNull String sessionKey) {

        if (clazz == null) {
            return null;
        }

        String key = clazz.getName();

        // If no provider is found, the empty or null key is used as it is for the lookup.
        if (TextUtils.isEmpty(sessionKey)) {
            SessionKeyProvider sessionKeyProvider = ServiceUtils.loadFirst(SessionKeyProvider.class);
            if (sessionKeyProvider != null) {
                sessionKey = sessionKeyProvider.getSessionKey();
            }
        }

        Map<String, Object> cached = cache.get(sessionKey);
        if (cached == null) {
            cached = new HashMap<>(1);
            T created = createComponent(clazz, sessionKey);
            cached.put(key, created);
            cache.put(sessionKey, cached);
            return created;
        }

        // This checks containsKey rather than testing get for null, so a stored null is returned
        // without creating the service again.
        if (cached.containsKey(key)) {
            return (T) cached.get(key);
        } else {
            T created = createComponent(clazz, sessionKey);
            cached.put(key, created);
            return created;
        }
    }

    public static <T extends RpcService> T get(@NonNull Class<T> clazz) {
        return getOrCreate(clazz, null);
    }
}
