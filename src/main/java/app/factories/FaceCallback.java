package app.factories;

import android.content.Context;
import android.os.Bundle;

import lifecycle.Module;
import lifecycle.ResultCallback;

/**
 * The face step's callback the registry lists as a Module: it answers the flow's callback at
 * once with code 0 and the arguments it was started with (the face result a caller hands in).
 */
public class FaceCallback implements Module {
    @Override
    public void init(Context context, Bundle args, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(ResultCallback.CODE_0, FlowCallback.toJson(args));
        }
    }

    @Override
    public void onDestroy() {
    }
}
