package net.web.http.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the HTTP library's body converter (outside code): writes a value as a body's
 * stream.
 */
public abstract class Converter<T> implements net.jalvovia.converter.BodyConverter<T> {

    @Override
    public abstract InputStream serialize(T object) throws IOException;
}
