package app.factories;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import lifecycle.Module;
import lifecycle.ResultCallback;

/**
 * A flow step the registry lists as a Module: it answers the flow's callback at once with code 0
 * and the arguments it was started with, so what a step hands on reaches the flow's end.
 */
public class FlowCallback implements Module {
    @Override
    public void init(Context context, Bundle args, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(ResultCallback.CODE_0, toJson(args));
        }
    }

    @Override
    public void onDestroy() {
    }

    static JSONObject toJson(Bundle args) {
        JSONObject result = new JSONObject();
        if (args != null) {
            for (String key : args.keySet()) {
                try {
                    result.put(key, JSONObject.wrap(args.get(key)));
                } catch (JSONException e) {
                    // a key that JSON can't hold is left out
                }
            }
        }
        return result;
    }
}
