/*
 * Gson adapter that reads a Boolean leniently from a JSON number, string, boolean or null, and
 * writes it back as a plain JSON boolean or null.
 */
package app.home.util2;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case NUMBER:
                // Any integer other than zero counts as true: 0 gives false, while 1, 2 and -1 all
                // give true. A non-integer number such as 1.5 makes nextInt throw instead.
                return in.nextInt() == 0 ? Boolean.FALSE : Boolean.TRUE;
            case STRING:
                // Only a case-insensitive "true" gives true, so strings like "1" or "yes" read as
                // false.
                return Boolean.parseBoolean(in.nextString());
            case NULL:
                // The null token must still be consumed, or the reader would stay stuck on it.
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean();
            default:
                // Arrays, objects and other tokens fail here.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
