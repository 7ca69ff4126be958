/*
 * The picker library's reading of one picked image (outside code): off the main thread it reads
 * the file at the item's "path" and hands its bytes as base64 to the listener on the main thread,
 * then tells it the image is done. A file that can't be read gives no data.
 */
package lib.fusion.core.picker.task;

import android.os.AsyncTask;
import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.fusion.picker.listener.ImageDataListener;

public class ImageInfoTask extends AsyncTask<JSONObject, Void, Void> {
    private final ImageDataListener listener;
    private String imageData;

    public ImageInfoTask(ImageDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(JSONObject... items) {
        File file = new File(items[0].optString("path"));
        try {
            imageData = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            imageData = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (imageData != null) {
            listener.onImageData(imageData);
        }
        listener.onFinished();
    }
}
