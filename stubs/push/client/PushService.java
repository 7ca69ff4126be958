/*
 * Stand-in for the push SDK's client (outside code): no long connection is opened. It keeps the
 * channels the app's listeners are routed to, and a message the SDK receives on such a channel
 * (onMessage) is handed to the app's push registry.
 */
package push.client;

import android.content.Context;

import com.didi.sdk.push.manager.DPushType;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.push.dispatch.PushListener;
import app.push.dispatch.PushManager;
import app.push.dispatch.PushMessage;
import app.share.controller.ShareController;
import push.account.KeyValue;

public class PushService implements ShareController {
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private Context context;
    private KeyValue account;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public KeyValue createShareView(Context context) {
        account = new KeyValue("push", context.getPackageName());
        return account;
    }

    @Override
    public KeyValue getShareView() {
        return account;
    }

    @Override
    public void route(PushListener listener) {
        channels.add(listener.getPushType().c());
    }

    @Override
    public boolean handleResult(PushListener listener) {
        return channels.remove(listener.getPushType().c());
    }

    @Override
    public void dismiss() {
        channels.clear();
        context = null;
    }

    /** The SDK received a message on a channel: only routed channels reach the registry. */
    public boolean onMessage(DPushType type, String topic, byte[] payload) {
        if (!channels.contains(type.c())) {
            return false;
        }
        PushManager.getInstance().dispatch(type.c(), new PushMessage(topic, payload));
        return true;
    }
}
