package app.fusion.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garvilix.fusion.components.VideoPickerModule;

import app.fusion.video.transcode.TranscodeListener;
import sdk.hybrid.bridge.JsCallback2;

import java.io.File;

import org.json.JSONObject;

public final class VideoTranscodeListener implements TranscodeListener {

    /** descriptor */
    public final ParcelFileDescriptor descriptor;

    /** dialog */
    public final ProgressDialog dialog;

    /** file */
    public final File file;

    /** params */
    public final JSONObject params;

    /** callback */
    public final JsCallback2 callback;

    /** activity */
    public final Activity activity;

    /**
     * constructor
     *
     * @param descriptor descriptor
     * @param dialog     dialog
     * @param file       file
     * @param params     params
     * @param callback   callback
     * @param activity   activity
     */
    public VideoTranscodeListener(ParcelFileDescriptor descriptor, ProgressDialog dialog, File file,
                         JSONObject params, JsCallback2 callback, Activity activity) {
        this.descriptor = descriptor;
        this.dialog = dialog;
        this.file = file;
        this.params = params;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onProgress(final int currentFrameIndex) {
    }

    @Override
    public void onProgressValue(double percentDone) {
    }

    @Override
    public void onSuccess() {
        // 转码结束后上传视频
        // The descriptor is released before the upload starts. The dialog stays open with a new
        // message and goes to uploadVideo, which is left to dismiss it.
        Toast.makeText(activity, "视频压缩成功！", Toast.LENGTH_SHORT).show();
        VideoPickerModule.onTranscodeFinished(descriptor);
        dialog.setMessage("正在上传...");
        VideoPickerModule.uploadVideo(file, params, callback, dialog);
    }

    @Override
    public void onFailure(@NonNull Throwable exception) {
        // Logs, dismisses and tells the user before releasing the descriptor. Only then is the JS
        // side sent an error.
        Log.e("VideoPickerModule", "onTranscodeFailed", exception);
        dialog.dismiss();
        Toast.makeText(activity, "视频压缩失败！", Toast.LENGTH_SHORT).show();
        VideoPickerModule.onTranscodeFinished(descriptor);
        VideoPickerModule.error(this.callback);
    }
}
