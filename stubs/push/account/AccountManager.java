/*
 * Stand-in for the push SDK's account binding (outside code): no push server is reached; the
 * bindings the app hands in are kept by channel name.
 */
package push.account;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountManager {
    public static final Map<String, String> bound = new ConcurrentHashMap<>();

    public static void connectAccount(Context context, KeyValue[] accounts) {
        for (KeyValue kv : accounts) {
            bound.put(kv.key, kv.value);
        }
    }
}
