/*
 * Holds a scene's start settings read from a JSON object. The Builder keeps the application
 * context and the JSON. build reads the named fields once, with typed defaults, into final fields,
 * and the raw JSON stays available for other keys. toString writes the same fields back out as
 * JSON.
 */
package app.scene.component;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneParams {

    private final Context context;
    private final JSONObject params;
    private final String token;
    private final String greatId;
    private final String data;
    private final String step;
    private final boolean debug;
    private final String debugEnv;

    private SceneParams(Builder builder) {
        this.context = Builder.getContext(builder);
        this.params = Builder.getParams(builder);
        // Each cast relies on optValue returning the default's type. A missing debug gives false,
        // and with no params at all every field takes its default.
        this.token = (String) this.optValue("token", "");
        this.greatId = (String) this.optValue("greatId", "");
        this.data = (String) this.optValue("data", "");
        this.debug = (Boolean) this.optValue("debug", false);
        this.debugEnv = (String) this.optValue("debugEnv", "");
        this.step = (String) this.optValue("step", "");
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Picks the JSONObject opt method from the default's runtime type, so the default decides the
     * result type. optValue("step", "") yields a String, and a number stored under step comes back
     * as its text. Defaults of other types, including null, get the raw value, which may be null.
     */
    public <T> Object optValue(String name, T defValue) {
        if (this.params != null) {
            if (defValue instanceof String) {
                return this.params.optString(name, (String) defValue);
            }

            if (defValue instanceof Integer) {
                return this.params.optInt(name, (Integer) defValue);
            }

            if (defValue instanceof Boolean) {
                return this.params.optBoolean(name, (Boolean) defValue);
            }

            if (defValue instanceof Long) {
                return this.params.optLong(name, (Long) defValue);
            }

            if (defValue instanceof Double) {
                return this.params.optDouble(name, (Double) defValue);
            }

            return this.params.opt(name);
        }

        // Without params the default comes back unchanged.
        return defValue;
    }

    public String getToken() {
        return this.token;
    }

    public String getGreatId() {
        return this.greatId;
    }

    public String getData() {
        return this.data;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getDebugEnv() {
        return this.debugEnv;
    }

    public JSONObject getParams() {
        return this.params;
    }

    public String getStep() {
        return this.step;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("greatId", this.greatId);
            json.put("token", this.token);
            json.put("data", this.data);
            json.put("debug", this.debug);
            json.put("debugEnv", this.debugEnv);
            json.put("step", this.step);
            json.put("params", this.params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static final class Builder {
        private Context context;
        private JSONObject params;

        /**
         * Stores the application context, so context must be non-null and the built object keeps
         * no reference to the Activity passed in.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Null params are allowed; every field then takes its default.
         */
        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public SceneParams build() {
            return new SceneParams(this);
        }

        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static JSONObject getParams(Builder builder) {
            return builder.params;
        }
    }
}
