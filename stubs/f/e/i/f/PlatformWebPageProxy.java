/*
 * Part of the platform library's stand-in (outside code that can't be had): what a web screen
 * hosting a page proxy answers: it is attached to its activity, finished and restarted, and names
 * the native functions its page may call.
 */
package f.e.i.f;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;

public interface PlatformWebPageProxy {
    void onAttach(Activity activity);

    void onFinish();

    void onReStart();

    HashMap<String, JsFunction> getJsFunctions();

    interface JsFunction {
        void call(String function, JSONObject params);
    }
}
