package sdk.net.rpc.serializer;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the RPC SDK's stream helper (outside code): the whole text of a reader.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static String read(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        try (Reader r = reader) {
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
