package app.codec;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stand-in for the RPC SDK's request-body type (outside code), the class that
 * {@code @ServiceMethod} names: it reads a call's parameters into the body of its request.
 */
public interface BodyReader {

    /** @return the body for these parameters, in the given content type (form when empty) */
    RequestBody read(Map<String, Object> params, String contentType) throws IOException;
}
