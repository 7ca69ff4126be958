/*
 * Wraps each image-data string from the picker in a JSON object with a single imageData field and
 * passes that object to the bridge callback. The module reference is stored but not read here.
 */
package app.fusion.media;

import com.garvilix.fusion.components.MultipleImagePickerModule;

import app.fusion.picker.listener.ImageDataListener;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDataCallback implements ImageDataListener {

    /** module */
    public final MultipleImagePickerModule module;

    /** callback */
    public final JsCallback2 callback;

    /**
     * constructor
     *
     * @param module   module
     * @param callback callback
     */
    public ImageDataCallback(MultipleImagePickerModule module, JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onImageData(String imageData) {
        JSONObject resultJson = new JSONObject();
        // If put throws, the exception is only printed and the callback still fires. For a null
        // imageData, org.json's put removes the key, so the object arrives empty.
        try {
            resultJson.put("imageData", imageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onCallBack(resultJson);
    }

    @Override
    public void onFinished() {

    }
}
