/*
 * Adapts the picker's ResultListener to a bridge callback by passing success and error objects
 * unchanged to the same onCallBack.
 */
package app.fusion.media;

import com.garvilix.fusion.components.MultipleImagePickerModule;

import app.fusion.picker.listener.ResultListener;
import sdk.hybrid.bridge.JsCallback2;

public class MultipleImagePickerCallback implements ResultListener {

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
    public MultipleImagePickerCallback(MultipleImagePickerModule module, JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o) {
        callback.onCallBack(o);
    }

    @Override
    public void onError(Object o) {
        // No flag marks an error, so the receiving side can only tell the two cases apart from the
        // payload itself.
        callback.onCallBack(o);
    }
}
