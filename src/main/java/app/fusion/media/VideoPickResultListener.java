/*
 * Receives the video picker's result and starts transcoding the first chosen video. It passes that
 * video's URI, the caller's params and the bridge callback to VideoPickerModule.transcoder, using
 * the module's context.
 */
package app.fusion.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.fusion.picker.PickerResults;
import app.inline.result.OnActivityResultListener;

import com.garvilix.fusion.components.VideoPickerModule;

import sdk.hybrid.bridge.JsCallback2;

import java.util.List;

import org.json.JSONObject;

public class VideoPickResultListener implements OnActivityResultListener {

    /** module */
    public final VideoPickerModule module;

    /** params */
    public final JSONObject params;

    /** callback */
    public final JsCallback2 callback;

    /**
     * constructor
     *
     * @param module   module
     * @param params   params
     * @param callback callback
     */
    public VideoPickResultListener(VideoPickerModule module, JSONObject params,
                     JsCallback2 callback) {
        this.module = module;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 12000 and RESULT_OK are handled. Other results and
        // cancelled picks are dropped without calling the callback.
        if (requestCode == 12000 && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = PickerResults.obtainUris(data);

            // An empty URI list does nothing, and any URIs after the first are not used.
            if (uris.size() > 0) {
                VideoPickerModule.transcoder(module.mContext, uris.get(0), params, callback);
            }
        }
    }
}
