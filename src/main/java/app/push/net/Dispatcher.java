/*
 * Routes incoming messages to PacketHandlers registered under a long key. onMessage first delivers
 * a ResponsePacket under the key for the message type. Only for the app-push message type does it
 * then parse the payload as a PushMsg and deliver a PushMessagePacket under a key built from the
 * push's own type. Handlers are kept per key in insertion-ordered sets. Delivery snapshots the set
 * and runs each handler on the main thread, through a queue drainer, or asynchronously, according
 * to its ThreadMode; handlers without one go to the background drainer.
 */
package app.push.net;

import android.os.Handler;

import app.factories.ProviderLoader;
import app.taskqueue.LoopingQueueDrainer;
import app.taskqueue.MainHandler;
import app.taskqueue.QueueDrainer;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.thread.ThreadMode;
import com.squareup.wire.Wire;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Dispatcher {

    /**
     * Maps the result of MessageKey.getKey to its handlers. Every read and write holds the lock on
     * this map.
     */
    public final Map<Long, Set<PacketHandler>> listenersByKey = new HashMap<>();

    public final Handler mainHandler;

    public final LoopingQueueDrainer backgroundDispatcher;

    public final QueueDrainer asyncDispatcher;

    public final ExecutorService executor;

    private static class InstanceHolder {
        public static Dispatcher instance = new Dispatcher();

        public static Dispatcher getInstance() {
            return instance;
        }
    }

    public static Dispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Loaded handlers that also implement MessageKey register under their own key. This loop runs
     * before the fields below are assigned, which works only because it touches nothing but
     * listenersByKey, already created by its field initializer.
     */
    public Dispatcher() {
        for (PacketHandler handler : ProviderLoader.load(PacketHandler.class)) {
            if ((handler != null) && ((handler instanceof MessageKey))) {
                register((MessageKey) handler, handler);
            }
        }
        this.mainHandler = new MainHandler();
        this.backgroundDispatcher = new LoopingQueueDrainer();
        this.asyncDispatcher = new QueueDrainer();
        this.executor = Executors.newCachedThreadPool();
    }

    public void register(MessageKey msgKey, PacketHandler handler) {
        if (handler == null) {
            return;
        }
        synchronized (this.listenersByKey) {
            long key = msgKey.getKey();
            Set<PacketHandler> listeners = this.listenersByKey.get(key);
            if (listeners == null) {
                // LinkedHashSet keeps registration order for delivery and ignores a second
                // registration of the same handler.
                listeners = new LinkedHashSet();
                this.listenersByKey.put(key, listeners);
            }
            listeners.add(handler);
        }
    }

    public void unregister(MessageKey msgKey, PacketHandler listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.listenersByKey) {
            long key = msgKey.getKey();
            Set<PacketHandler> listeners = (Set) this.listenersByKey.get(Long.valueOf(key));
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * One Wire parser per thread, created lazily, so concurrent onMessage calls never share a
     * parser.
     */
    public static final ThreadLocal<Wire> wireCache = new ThreadLocal();

    private void dispatchPush(int type, byte[] body, byte[] payload) {
        if (type == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            PushMsg push = null;
            try {
                Wire wire = wireCache.get();
                if (wire == null) {
                    wire = new Wire();
                    wireCache.set(wire);
                }
                // Any parse failure is swallowed and leaves push null, so a malformed payload is
                // dropped on the push path only. dispatchRaw has already delivered the raw packet.
                push = wire.parseFrom(payload, PushMsg.class);
            } catch (Throwable ignored) {
            }
            if (push == null) {
                return;
            }
            PushMessagePacket.Builder builder = new PushMessagePacket.Builder();
            builder.setMsgType(type).setBody(body).setPushMessage(push);
            // Wire.get substitutes PushMsg.DEFAULT_TYPE when the push's type field is unset. Such
            // pushes therefore go to the handlers registered for the default subtype.
            int subType = Wire.get(push.type, PushMsg.DEFAULT_TYPE).intValue();
            MessageKey key = MessageKey.MessageKeys.createTypeKey(subType);
            dispatchToListeners(key.getKey(), builder.build());
        }
    }

    private void dispatchRaw(int type, byte[] body, byte[] payload) {
        ResponsePacket.ResponsePacketBuilder builder = new ResponsePacket.ResponsePacketBuilder();
        builder.setMsgType(type).setBody(body).setPayload(payload);
        ResponsePacket message = builder.build();
        MessageKey key = MessageKey.MessageKeys.createBasicKey(type);
        dispatchToListeners(key.getKey(), message);
    }

    /**
     * The raw packet is handed off first. An app-push message therefore reaches both the handlers
     * keyed by its basic type and the handlers keyed by its subtype.
     */
    public void onMessage(int type, byte[] body, byte[] payload) {
        dispatchRaw(type, body, payload);
        dispatchPush(type, body, payload);
    }

    private void dispatchToListeners(long key, BasePacket message) {
        Set<PacketHandler> list;
        synchronized (this.listenersByKey) {
            Set<PacketHandler> original = this.listenersByKey.get(Long.valueOf(key));
            // The copy is taken under the lock, so handlers may register or unregister while
            // delivery runs outside it.
            list = original != null ? new LinkedHashSet(original) : null;
        }
        if (list != null) {
            for (PacketHandler hd : list) {
                dispatchOn(executor, hd, message);
            }
        }
    }

    private void dispatchOn(ExecutorService executor, PacketHandler listener, BasePacket message) {
        if (listener == null) {
            return;
        }
        // Only handlers that implement ThreadModeProvider choose their thread; all others are
        // queued on the background drainer below.
        if ((listener instanceof ThreadModeProvider)) {
            ThreadModeProvider provider = (ThreadModeProvider) listener;
            ThreadMode threadMode = provider.getThreadMode();
            switch (threadMode) {
                case MAIN:
                    this.mainHandler.post(new DispatchTask(this, listener, message));
                    break;
                case BACKGROUND:
                    this.backgroundDispatcher.enqueue(executor, listener, message);
                    break;
                case ASYNC:
                    this.asyncDispatcher.execute(executor, listener, message);
                    break;
            }
            return;
        }
        this.backgroundDispatcher.enqueue(executor, listener, message);
    }
}
