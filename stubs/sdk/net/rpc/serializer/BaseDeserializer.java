package sdk.net.rpc.serializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import app.codec.BodyReader;

/**
 * Stand-in for the RPC SDK's answer deserializer base (outside code): a subclass turns the answer's
 * stream into the type it was made for; the RPC layer makes one per call with the callback's type.
 */
public abstract class BaseDeserializer<T> implements BodyReader {

    private final Type type;

    public BaseDeserializer() {
        this(Object.class);
    }

    public BaseDeserializer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public abstract T deserialize(InputStream input) throws IOException;

    @Override
    public Object read(String body, Type type) throws IOException {
        try {
            BaseDeserializer<?> d = getClass().getConstructor(Type.class).newInstance(type);
            return d.deserialize(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        } catch (ReflectiveOperationException e) {
            return deserialize(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
