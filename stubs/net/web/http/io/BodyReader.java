package net.web.http.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the HTTP library's body reader (outside code): turns a body's stream into a value.
 */
public interface BodyReader<T> {

    T read(InputStream in) throws IOException;
}
