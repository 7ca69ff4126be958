package sdk.net.rpc.serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.codec.ValueConverter;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the RPC SDK's request serializer base (outside code): a subclass turns the call's
 * parameters into the bytes of the request body, sent in the call's content type.
 */
public abstract class BaseSerializer<T> implements ValueConverter {

    public abstract InputStream serialize(T value) throws IOException;

    @SuppressWarnings("unchecked")
    @Override
    public RequestBody write(Map<String, Object> params, String contentType) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = serialize((T) params)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return RequestBody.create(MediaType.parse(contentType == null || contentType.isEmpty()
                ? "application/json" : contentType), out.toByteArray());
    }
}
