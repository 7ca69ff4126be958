/*
 * Holds one toggle as fixed fields, built from a config entry or by off() for a name the config
 * lacks. The getters come in several spellings over the same two values: every boolean getter
 * returns allowed, and getParams, getExperiment and getConfig return the one ApolloParams.
 */
package apollo.core;

import apollo.core.model.BaseToggle;

import org.json.JSONException;
import org.json.JSONObject;

/** A config toggle: whether its feature is on, and its parameters (also as its experiment's). */
public class ApolloToggle extends BaseToggle implements app.base.toggle.core.Toggle {
    public final String name;
    public final boolean allowed;
    public final int version;
    public final ApolloParams params;

    public ApolloToggle(String name, boolean allowed, int version, JSONObject params) {
        this.name = name;
        this.allowed = allowed;
        this.version = version;
        // ApolloParams turns a null params object into an empty one, so getParam on any toggle,
        // off ones included, returns the default for a missing key.
        this.params = new ApolloParams(params);
    }

    /** A toggle that is not in the config: off, without parameters. */
    public static ApolloToggle off(String name) {
        // Version 0 and empty parameters, so every param read falls back to its default.
        return new ApolloToggle(name, false, 0, null);
    }

    @Override
    public String getName() { return name; }

    @Override
    public boolean allow() { return allowed; }

    public boolean isAllow() { return allowed; }
    public boolean isAllowed() { return allowed; }
    public boolean isEnabled() { return allowed; }
    public boolean isOn() { return allowed; }
    public int getVersion() { return version; }
    public ApolloParams getParams() { return params; }
    public ApolloParams getExperiment() { return params; }
    public ApolloParams getConfig() { return params; }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name).put("allow", allowed).put("version", version).put("params", params.values);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
