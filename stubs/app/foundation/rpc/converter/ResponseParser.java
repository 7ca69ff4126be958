package app.foundation.rpc.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import app.codec.ValueConverter;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;

/**
 * Stand-in for the RPC SDK's default converter (outside code): writes the body as
 * {@link FormConverter} does and reads the answer as {@link GsonConverter} does.
 */
public class ResponseParser extends FormConverter implements ValueConverter {

    @Override
    public Object read(String body, Type type) throws IOException {
        return new GsonConverter().read(body, type);
    }
}
