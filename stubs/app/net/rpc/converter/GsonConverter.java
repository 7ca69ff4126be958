package app.net.rpc.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.codec.ValueConverter;

/**
 * Stand-in for the RPC SDK's Gson answer converter (outside code): the answer's JSON as the type
 * the callback takes (a String or JSONObject as it is). It writes no bodies.
 */
public class GsonConverter implements ValueConverter {

    private static final Gson GSON = new Gson();

    @Override
    public Object read(String body, Type type) throws IOException {
        try {
            if (type == null || type == Object.class || type == String.class) {
                return body;
            }
            if (type == JSONObject.class) {
                return new JSONObject(body);
            }
            if (type == JSONArray.class) {
                return new JSONArray(body);
            }
            return GSON.fromJson(body, type);
        } catch (JSONException | RuntimeException e) {
            throw new IOException("can't read the answer as " + type, e);
        }
    }

    /** org.json values and beans as plain maps and lists, so that Gson writes them as JSON. */
    public static Object plain(Object v) {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, plain(o.opt(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                l.add(plain(((JSONArray) v).opt(i)));
            }
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                m.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return m;
        }
        if (v == JSONObject.NULL) {
            return null;
        }
        return v;
    }

    /** A parameter object (map, JSONObject or bean) as a map of its fields. */
    public static Map<String, Object> fields(Object v) {
        Object p = plain(v);
        if (p instanceof Map) {
            return (Map<String, Object>) p;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        JsonElement tree = GSON.toJsonTree(v);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                JsonElement j = e.getValue();
                m.put(e.getKey(), j.isJsonPrimitive() ? j.getAsString() : j.isJsonNull() ? null : j);
            }
        }
        return m;
    }
}
