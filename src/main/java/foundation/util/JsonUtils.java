package foundation.util;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON to and from objects (Gson), and the hand-over of a request's outcome to an HTTP callback.
 */
public final class JsonUtils {

    public static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The object the JSON describes, or null when it is empty or not valid JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The JSON object as a map of its values (whole numbers as longs, others as doubles, objects as maps), or null. */
    public static Map<String, Object> toMap(String json) {
        try {
            return MAP_GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Keeps a whole number whole: a plain Gson map makes each number a double, so an int field went out as "1.0". */
    static final Gson MAP_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** The JSON object as a map of each value's text (nested values as their JSON), or null. */
    public static Map<String, Object> toStringMap(String json) {
        Map<String, Object> values = toMap(json);
        if (values == null) {
            return null;
        }
        Map<String, Object> texts = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            texts.put(e.getKey(), v == null || v instanceof String ? v : GSON.toJson(v));
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    public static void deliverSuccess(AbsHttpCallback callback, Object result) {
        callback.onSuccess(result);
    }

    public static void deliverFailure(AbsHttpCallback callback, IOException error) {
        callback.onFailed(-1, error == null ? null : error.getMessage());
    }
}
