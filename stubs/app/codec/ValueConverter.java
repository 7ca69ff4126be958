package app.codec;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Stand-in for the RPC SDK's answer converter type (outside code), the class that
 * {@code @Converter} names: it turns the text of an answer into the value the callback takes.
 */
public interface ValueConverter {

    Object convert(String body, Type type) throws IOException;
}
