/*
 * Registers a Module under the alias SAFE. Its init ignores the context and bundle and immediately
 * reports result code 0 with a JSON object holding level "4"; onDestroy does nothing, as there is
 * no state to release.
 */
package velsaza.safe;

import android.content.Context;
import android.os.Bundle;

import app.factories.annotation.AutoRegister;
import lifecycle.Module;
import lifecycle.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

@AutoRegister(alias = SafeCheckAction.TYPE, value = Module.class)
public class SafeCheckAction implements Module {
    public static final String TYPE = "SAFE";

    @Override
    public void init(Context app, Bundle params, ResultCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("level", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(0, result);
    }

    @Override
    public void onDestroy() {

    }
}
