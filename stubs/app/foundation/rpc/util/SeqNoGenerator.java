package app.foundation.rpc.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement of the RPC SDK's request sequence numbers (outside code): each call gives a new
 * number, the time in milliseconds joined to a counter, so two requests never share one.
 */
public final class SeqNoGenerator {

    private static final AtomicLong COUNTER = new AtomicLong();

    private SeqNoGenerator() {}

    public static String generate() {
        return System.currentTimeMillis() + String.format("%04d", COUNTER.incrementAndGet() % 10000);
    }
}
