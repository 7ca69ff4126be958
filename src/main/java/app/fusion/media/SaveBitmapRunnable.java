/*
 * Writes a bitmap to a JPEG in the app's image directory, registers it with the media store, and
 * broadcasts a media-scanner request for it. The outcome goes to the module's
 * handleSaveImageResult: code 0 with a fixed message on success, or code 1 with the exception's
 * message on any failure.
 */
package app.fusion.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvilix.fusion.components.XJCFImageModule;

import app.fusion.util.StorageUtils;
import sdk.hybrid.bridge.JsCallback2;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapRunnable implements Runnable {

    /** module */
    public final XJCFImageModule module;

    /** bitmap */
    public final Bitmap bitmap;

    /** callback */
    public final JsCallback2 callback;

    /**
     * constructor
     *
     * @param module   module
     * @param bitmap   bitmap
     * @param callback callback
     */
    public SaveBitmapRunnable(XJCFImageModule module, Bitmap bitmap, JsCallback2 callback) {
        this.module = module;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File file = StorageUtils.getImageDir(module.mContext);
            // The file name is the current millisecond timestamp followed by .jpg, and the same
            // name is used later for the media store title and the scan URI.
            String fileName = System.currentTimeMillis() + ".jpg";
            File imageFile = new File(file, fileName);

            FileOutputStream out = new FileOutputStream(imageFile);
            // The finally block closes the stream even when compress or flush throws. That
            // exception then reaches the outer catch and is reported as code 1.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            MediaStore.Images.Media.insertImage(module.mContext.getContentResolver(),
                    imageFile.getAbsolutePath(), fileName, null);
            // The scan URI is built from the directory path plus the file name, so it names the
            // same file as imageFile.
            Uri uri = Uri.parse("file://" + file.getAbsolutePath() + "/" + fileName);
            module.mContext.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            module.handleSaveImageResult(0, "image saved successfully", callback);
        } catch (Exception e) {
            module.handleSaveImageResult(1, e.getMessage(), callback);
        }
    }
}
