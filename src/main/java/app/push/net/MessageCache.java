/*
 * Holds the MessageListeners waiting for a response, keyed by the first eight bytes of a request
 * key read as a little-endian long. put stores a listener and, on first use, starts CacheEvictor
 * on cleanerExecutor. dispatchResponse reads the same eight bytes from the response body, removes
 * the matching listener and passes it to deliver, which runs the callback on that same executor.
 * All access locks the handlers map, which is also the monitor CacheEvictor waits on.
 */
package app.push.net;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageCache {
    public final Map<Long, MessageListener> handlers = new HashMap<>();

    /**
     * Guarded by the handlers lock and never reset, so put starts the evictor at most once.
     */
    public boolean started = false;

    public Runnable cleaner = new CacheEvictor(this);

    public ExecutorService cleanerExecutor = Executors.newCachedThreadPool();

    /**
     * Eviction starts when the size exceeds 50 and removes 30 entries, for example taking 51
     * entries down to 21.
     */
    public static final int MAX_CACHE_SIZE = 50;
    public static final int EVICT_COUNT = 30;

    public static MessageCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Map<Long, MessageListener> getHandlers(MessageCache self) {
        return self.handlers;
    }

    public MessageCache() {
    }

    public void put(byte[] key, MessageListener response) {
        if ((key == null) || (response == null)) {
            return;
        }
        // the first 8 bytes (little-endian) identify the request
        long keyNumber = ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).getLong();
        // A key that reads as zero is not stored.
        if (keyNumber == 0L) {
            return;
        }
        synchronized (this.handlers) {
            this.handlers.put(keyNumber, response);
            if (!this.started) {
                this.started = true;
                cleanerExecutor.execute(this.cleaner);
            }
            // The evictor is woken only when the map is over the limit, matching its own check.
            if (this.handlers.size() > MAX_CACHE_SIZE) {
                this.handlers.notify();
            }
        }
    }

    public void remove(byte[] key) {
        if (key == null) {
            return;
        }
        synchronized (this.handlers) {
            long keyNumber = ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).getLong();
            this.handlers.remove(Long.valueOf(keyNumber));
        }
    }

    public void dispatchResponse(MessageListener.Message2 message) {
        // The response body must start with the same eight bytes as the request key. The listener
        // is removed as it is found, so each listener gets at most one response. An unknown key
        // yields null, which deliver ignores.
        long keyNumber = ByteBuffer.wrap(message.body).order(ByteOrder.LITTLE_ENDIAN).getLong();
        MessageListener listener;
        synchronized (this.handlers) {
            listener = this.handlers.remove(Long.valueOf(keyNumber));
        }
        deliver(listener, message);
    }

    public void deliver(MessageListener response, MessageListener.Message2 message) {
        if ((response == null) || (message == null)) {
            return;
        }
        cleanerExecutor.execute(new DeliverTask(this, response, message));
    }

    private static class InstanceHolder {
        public static MessageCache instance = new MessageCache();

        public static MessageCache getInstance() {
            return instance;
        }
    }
}
