package net.jalvovia.converter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the RPC SDK's request body converter (outside code): writes a request's value as
 * the bytes of its body, in the content type the request declares (or the one the converter
 * needs, such as a multipart body's boundary).
 */
public interface BodyConverter<T> {

    InputStream serialize(T value) throws IOException;

    /** @return the content type the written bytes have, given the one the request declares */
    default String contentType(String declared) {
        return declared;
    }
}
