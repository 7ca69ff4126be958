package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the JSON helper of the common library (outside code): a map as a JSON object's
 * text.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String mapToJson(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
        return json.toString();
    }
}
