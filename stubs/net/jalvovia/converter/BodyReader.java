package net.jalvovia.converter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the RPC SDK's response reader (outside code): turns a response body into the value
 * the caller asked for.
 */
public interface BodyReader<T> {

    T deserialize(InputStream in) throws IOException;
}
