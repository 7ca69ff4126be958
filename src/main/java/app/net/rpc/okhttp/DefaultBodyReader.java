package app.net.rpc.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import app.net.rpc.converter.GsonConverter;
import net.jalvovia.converter.BodyReader;

/**
 * Reads an answer as the type the call returns: nothing for a void call, the text for a String,
 * else its JSON (see {@link GsonConverter}).
 */
public class DefaultBodyReader implements BodyReader<Object> {

  public final Type type;

  public DefaultBodyReader() {
    this(Object.class);
  }

  public DefaultBodyReader(Type type) {
    this.type = type;
  }

  @Override
  public Object deserialize(InputStream in) throws IOException {
    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    if (type == null || type == void.class || type == Void.class) {
      return null;
    }
    if (type == String.class) {
      return text;
    }
    return new GsonConverter().read(text, type);
  }
}
