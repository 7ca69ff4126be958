package app.codec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stand-in for the RPC SDK's body codec type (outside code), the class that {@code @ServiceMethod}
 * names. A codec reads an answer, writes a request body, or both: what it does not do it leaves to
 * the other class the method names, and then to the defaults (a form or JSON body by the content
 * type; the answer's JSON by Gson).
 */
public interface BodyReader extends net.jalvovia.converter.BodyReader<Object> {

    /** Returned by {@link #read} of a codec that reads no answers. */
    Object NOT_READ = new Object();

    /** @return the answer's text as the given type, or {@link #NOT_READ} */
    default Object read(String body, Type type) throws IOException {
        return NOT_READ;
    }

    /** @return the body for the call's parameters in the content type, or null when it writes none */
    default RequestBody write(Map<String, Object> params, String contentType) throws IOException {
        return null;
    }

    /** A response body read by {@link #read} with no type asked for: its value, else its text. */
    @Override
    default Object deserialize(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Object value = read(text, Object.class);
        return value == NOT_READ ? text : value;
    }
}
