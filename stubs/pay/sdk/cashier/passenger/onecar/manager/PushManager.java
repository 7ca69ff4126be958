/* Stand-in for the cashier SDK's push registry (outside code by this product's maker): a listener
 * registered for a topic hears the messages of that topic on the app's push dispatch
 * (app.push.dispatch.PushManager), on the cashier's push channel (DPushType.TENCENT_PUSH, as the
 * app's cashier listener uses). */
package pay.sdk.cashier.passenger.onecar.manager;

import android.content.Context;

import com.didi.sdk.push.manager.DPushType;

import java.util.HashMap;
import java.util.Map;

import lib.shared.pay.base.push.PushListener;
import lib.shared.pay.base.push.PushMessage;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private final Map<PushListener, app.push.dispatch.PushListener> registered = new HashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, final String topic, final PushListener listener) {
        if (listener == null) {
            return;
        }
        unregister(listener);
        app.push.dispatch.PushListener forward = new app.push.dispatch.PushListener() {
            @Override
            public DPushType getPushType() {
                return DPushType.TENCENT_PUSH;
            }

            @Override
            public void onPush(app.push.dispatch.PushMessage message) {
                listener.onMessage(new PushMessage(message.getTopic(), message.getPayload()));
            }

            @Override
            public String getTopic() {
                return topic;
            }
        };
        registered.put(listener, forward);
        app.push.dispatch.PushManager.getInstance().registerPush(forward);
    }

    public synchronized void unregister(PushListener listener) {
        app.push.dispatch.PushListener forward = listener == null ? null : registered.remove(listener);
        if (forward != null) {
            app.push.dispatch.PushManager.getInstance().unregisterPush(forward);
        }
    }
}
