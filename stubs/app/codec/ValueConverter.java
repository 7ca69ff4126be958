package app.codec;

/**
 * Stand-in for the RPC SDK's converter type (outside code), the class that {@code @Converter}
 * names: a codec as {@link BodyReader} describes.
 */
public interface ValueConverter extends BodyReader {
}
