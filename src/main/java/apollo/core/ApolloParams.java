package apollo.core;

import org.json.JSONObject;

/** The parameters of a toggle (or of its experiment): values read by name, with a default. */
public class ApolloParams implements app.base.toggle.core.ToggleParams {
    public final JSONObject values;

    public ApolloParams(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    /** The value under key, in the default's type; the default when it is missing or of another kind. */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object v = values.opt(key);
        if (v == null || v == JSONObject.NULL) return defaultValue;
        try {
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString()));
            if (defaultValue instanceof Long) return (T) Long.valueOf(v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString()));
            if (defaultValue instanceof Double) return (T) Double.valueOf(v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString()));
            if (defaultValue instanceof Float) return (T) Float.valueOf(v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(v.toString()));
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString()));
            if (defaultValue instanceof String) return (T) v.toString();
            return (T) v;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** getParam under the name the security SDK's config hook calls. */
    public <T> T getValue(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    /** Where the values came from: the app's own toggle file (there is no toggle server). */
    public String getSource() {
        return "local";
    }
}
