package net.web.http.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the HTTP library's stream helpers (outside code): copy a stream to another and
 * close without throwing.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    /** Copies everything that is left in in to out; returns the count of bytes. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to tell: the stream is done with
        }
    }
}
