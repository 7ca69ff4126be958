/*
 * OkHttp callback for uploading the transcoded video. The progress dialog is dismissed on both
 * outcomes. On a response, the body is parsed as JSON and its data object goes with the file to
 * VideoPickerModule.callback. Network failures and unreadable bodies go to
 * VideoPickerModule.error.
 */
package app.fusion.media;

import android.app.ProgressDialog;

import com.garvilix.fusion.components.VideoPickerModule;

import sdk.hybrid.bridge.JsCallback2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public final class VideoUploadCallback implements Callback {

    /** dialog */
    public final ProgressDialog dialog;

    /** file */
    public final File file;

    /** callback */
    public final JsCallback2 callback;

    /**
     * constructor
     *
     * @param dialog   dialog
     * @param file     file
     * @param callback callback
     */
    public VideoUploadCallback(ProgressDialog dialog, File file, JsCallback2 callback) {
        this.dialog = dialog;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // On a network failure the local file is deleted before the error is reported.
        file.delete();
        dialog.dismiss();
        VideoPickerModule.error(this.callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        dialog.dismiss();
        try {
            String body = response.d().j();
            JSONObject jo = new JSONObject(body);
            // A JSON body without a data key triggers no callback at all. A body that is not JSON,
            // or whose data is not an object, throws and is reported through error.
            if (jo.has("data")) {
                VideoPickerModule.callback(jo.getJSONObject("data"), file, callback);
            }
        } catch (Exception e) {
            VideoPickerModule.error(this.callback);
        }
    }
}
