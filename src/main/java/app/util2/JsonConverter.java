/*
 * Converts recursively between Map/List trees and org.json JSONObject/JSONArray trees. Each
 * direction keeps only String, Integer, Long, Float and Double leaves plus nested maps or lists
 * (JSONObject or JSONArray on the JSON side). Any other value, such as a Boolean or a null, is
 * dropped without error. toJsonObject, toMap and toList catch exceptions per entry, so a failing
 * entry is skipped and the rest still convert; toJsonString wraps the whole conversion and returns
 * a string in every case.
 */
package app.util2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {

    /**
     * The map must be non-null, since keySet on null throws before any entry is read; toJsonString
     * checks this for its callers.
     */
    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // A put that throws, as JSONObject does for a NaN or infinite Double, loses only that
            // key.
            try {
                Object obj = map.get(key);
                if (obj instanceof String) {
                    jsonObject.put(key, obj);
                } else if (obj instanceof Integer) {
                    jsonObject.put(key, obj);
                } else if (obj instanceof Long) {
                    jsonObject.put(key, obj);
                } else if (obj instanceof Float) {
                    jsonObject.put(key, obj);
                } else if (obj instanceof Double) {
                    jsonObject.put(key, obj);
                } else if (obj instanceof Map) {
                    jsonObject.put(key, toJsonObject((Map<String, Object>) obj));
                } else if (obj instanceof List) {
                    jsonObject.put(key, toJsonArray((List<Object>) obj));
                }
            } catch (Exception e) {
            }
        }
        return jsonObject;
    }

    /**
     * Returns "" for a null map or any failure and "{}" for an empty one, so callers can tell
     * absent from empty.
     */
    public static String toJsonString(Map<String, Object> map) {
        if (map == null) {
            return "";
        }

        if (map.size() == 0) {
            return "{}";
        }

        try {
            return toJsonObject(map).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Skipped elements close up the gap: [1, true, "a"] becomes [1,"a"].
     */
    public static JSONArray toJsonArray(List<Object> list) {
        JSONArray jsonArray = new JSONArray();
        for (Object obj : list) {
            if (obj instanceof String) {
                jsonArray.put(obj);
            } else if (obj instanceof Integer) {
                jsonArray.put(obj);
            } else if (obj instanceof Long) {
                jsonArray.put(obj);
            } else if (obj instanceof Float) {
                jsonArray.put(obj);
            } else if (obj instanceof Double) {
                jsonArray.put(obj);
            } else if (obj instanceof Map) {
                jsonArray.put(toJsonObject((Map<String, Object>) obj));
            } else if (obj instanceof List) {
                jsonArray.put(toJsonArray((List<Object>) obj));
            }
        }
        return jsonArray;
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        // Only values whose runtime type is in the list are kept; JSONObject.NULL and Boolean
        // values leave their key out of the map.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            // keys.next() sits inside the try, so the iterator has already advanced when get or a
            // nested conversion throws.
            try {
                String key = keys.next();
                Object obj = jsonObject.get(key);
                if (obj instanceof String) {
                    map.put(key, obj);
                } else if (obj instanceof Integer) {
                    map.put(key, obj);
                } else if (obj instanceof Long) {
                    map.put(key, obj);
                } else if (obj instanceof Float) {
                    map.put(key, obj);
                } else if (obj instanceof Double) {
                    map.put(key, obj);
                } else if (obj instanceof JSONObject) {
                    map.put(key, toMap((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    map.put(key, toList((JSONArray) obj));
                }
            } catch (Exception e) {

            }
        }
        return map;
    }

    public static List<Object> toList(JSONArray jsonArray) {
        // Kept elements are appended in order, so positions shift whenever an element is skipped.
        List<Object> list = new LinkedList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                // An exception from get or from a nested conversion drops only this element.
                Object obj = jsonArray.get(i);
                if (obj instanceof String) {
                    list.add(obj);
                } else if (obj instanceof Integer) {
                    list.add(obj);
                } else if (obj instanceof Long) {
                    list.add(obj);
                } else if (obj instanceof Float) {
                    list.add(obj);
                } else if (obj instanceof Double) {
                    list.add(obj);
                } else if (obj instanceof JSONObject) {
                    list.add(toMap((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    list.add(toList((JSONArray) obj));
                }
            } catch (Exception e) {

            }
        }
        return list;
    }
}
