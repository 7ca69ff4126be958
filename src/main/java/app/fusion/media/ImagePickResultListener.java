/*
 * Waits for the activity result of an image pick and passes the returned intent, the bridge
 * callback and the caller's params to the module's readImage. Module, callback and params are
 * captured at construction, so a result that arrives later is tied to the request that created
 * this listener.
 */
package app.fusion.media;

import android.app.Activity;
import android.content.Intent;

import app.inline.result.OnActivityResultListener;

import com.garvilix.fusion.components.MultipleImagePickerModule;

import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONObject;

public class ImagePickResultListener implements OnActivityResultListener {

    /** module */
    public final MultipleImagePickerModule module;

    /** callback */
    public final JsCallback2 callback;

    /** params */
    public final JSONObject params;

    /**
     * constructor
     *
     * @param module   module
     * @param callback callback
     * @param params   params
     */
    public ImagePickResultListener(MultipleImagePickerModule module, JsCallback2 callback, JSONObject params) {
        this.module = module;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result with another request code, or a pick that did not return RESULT_OK, is ignored
        // and the callback is never invoked.
        if (requestCode == MultipleImagePickerModule.CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            module.readImage(intent, callback, params);
        }
    }
}
