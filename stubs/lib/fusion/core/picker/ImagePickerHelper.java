/*
 * The picker library's entry (outside code, not served): from() starts the settings of the next
 * pick, which the picker screen (MatisseActivity) reads; getPathsFromIntent reads the picked files'
 * paths from its answer; upload posts a picked file to the page's address (form field "file", as
 * the video picker posts its video), through okhttp on the backend setting (app.rpc.core.Backend).
 */
package lib.fusion.core.picker;

import android.app.Activity;
import android.content.Intent;

import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fusion.picker.listener.ResultListener;
import app.rpc.core.Backend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImagePickerHelper {
    private static PickerBuilder current;

    private ImagePickerHelper() {
    }

    public static PickerBuilder from(Activity activity) {
        current = new PickerBuilder();
        return current;
    }

    /** The settings of the pick under way (the picker screen's), or null before any from(). */
    public static PickerBuilder current() {
        return current;
    }

    public static List<String> getPathsFromIntent(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    public static void upload(JSONObject params, final ResultListener listener) {
        String url = params.optString("url");
        File file = new File(params.optString("path"));
        if (url.isEmpty() || !file.isFile()) {
            listener.onError(error("no url or file to upload"));
            return;
        }
        MediaType type = MediaType.parse("multipart/form-data");
        RequestBody body = new MultipartBody.Builder()
                .setType(type)
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file))
                .build();
        Request request;
        try {
            request = new Request.Builder().url(Backend.rewrite(url)).post(body).build();
        } catch (IllegalArgumentException e) {
            listener.onError(error(e.getMessage()));
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(error(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    listener.onError(error("HTTP " + response.code()));
                    return;
                }
                try {
                    listener.onResult(new JSONObject(text));
                } catch (JSONException e) {
                    listener.onError(error(e.getMessage()));
                }
            }
        });
    }

    private static JSONObject error(String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("errno", -1);
            error.put("errmsg", message == null ? "" : message);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return error;
    }
}
