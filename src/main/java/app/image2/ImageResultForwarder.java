/*
 * Forwards an ImageHelper result to the JavaScript bridge by wrapping the Base64 string as
 * {"image": s} and passing it to JsCallback2.onCallBack. An empty string, which means decoding
 * failed, is sent the same way.
 */
package app.image2;

import com.garmetro.garvilix.hybrid.module.image.ImageModule;

import java.util.Collections;

import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public class ImageResultForwarder implements ImageHelper.ImageResultListener {
    public final ImageModule imageModule;
    public final JsCallback2 jsCallback;

    public ImageResultForwarder(ImageModule imageModule, JsCallback2 jsCallback) {
        this.imageModule = imageModule;
        this.jsCallback = jsCallback;
    }

    @Override // app.image2.ImageHelper.ImageResultListener
    public void onResult(String s) {
        this.jsCallback.onCallBack(new JSONObject(Collections.singletonMap("image", s)));
    }
}
