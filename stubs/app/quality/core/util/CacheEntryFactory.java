package app.quality.core.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the quality SDK's stream helper (outside code): closes without throwing. */
public final class CacheEntryFactory {
    private CacheEntryFactory() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // the caller has its result already
        }
    }
}
