/*
 * Declares what a bridge host must provide: hooks that mirror the activity lifecycle, saved state
 * and activity results. It also exposes a map from string keys to JsCallback2 handlers, each
 * taking a method string and JSON params.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public interface JsBridgeHost {
    void onAttach(final Activity activity);

    void onStart();

    void onReStart();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onFinish();

    void onResume();

    void onPause();

    HashMap<String, JsCallback2> getJsFunctions();

    interface JsCallback2 {

        void invoke(String method, JSONObject params);
    }
}
