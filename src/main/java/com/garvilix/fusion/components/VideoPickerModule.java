/*
 * Handles picking, compressing and uploading a single video for the hybrid page. showVideoPicker
 * launches MatisseActivity for one video, optionally filtered by "limit_time", and routes the
 * result to VideoPickResultListener under request code 12000. The static transcoder opens the
 * content Uri, creates a temp MP4 under the app's external "outputs" folder, shows a
 * non-cancelable progress dialog and starts VideoTranscoder with a VideoTranscodeListener that
 * owns the descriptor, dialog and output file. Results reach JS as JSON with "errno": 0 from
 * callback, which adds a Base64 JPEG thumbnail and its size, or -1 from error.
 */
package com.garvilix.fusion.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.garvilix.fusion.imagepicker.MimeType;
import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;

import lib.fusion.core.picker.ImagePickerHelper;
import lib.fusion.core.picker.PickerBuilder;
import lib.fusion.core.picker.engine.impl.ImageLoaderEngine;
import lib.fusion.core.callbacks.VideoTranscodeListener;
import lib.fusion.core.callbacks.VideoPickResultListener;
import lib.fusion.core.callbacks.VideoUploadCallback;
import lib.fusion.core.callbacks.VideoDurationFilter;
import app.inline.result.InlineResultHelper;
import lib.fusion.core.video.transcode.VideoTranscoder;

import f.N;
import f.O;
import f.S;
import f.W;
import f.z;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频选择导出模块
 */
public class VideoPickerModule extends ExportModule {
    public static final String EXPORT_NAME = "VideoPicker";
    public static final int CODE_PICK_VIDEO = 12000;

    /**
     * Host activity from the hybrid context; used to build the picker and launch its activity.
     */
    public Activity mContext;

    public VideoPickerModule(HybridContext hybridContext) {
        super(hybridContext);
        mContext = hybridContext.getActivity();
    }

    /**
     * Both early failures below report errno -1 and show a toast before any dialog exists, so
     * nothing needs to be dismissed or closed on those paths.
     */
    public static void transcoder(Activity context, Uri uri, JSONObject eventParam, JsCallback2 callback) {
        File outputFile;
        try {
            File downloadFile = new File(context.getExternalFilesDir(null), "outputs");
            // The result of mkdir is ignored: an existing folder is fine, and a folder that cannot
            // be made makes createTempFile throw, which lands in the catch below.
            downloadFile.mkdir();

            // createTempFile inserts a random part between prefix and suffix, so repeated
            // transcodes never overwrite each other's output.
            outputFile = File.createTempFile("transcode_test", ".mp4", downloadFile);
        } catch (final IOException e) {
            Log.e("VideoPickerModule", "create file error", e);
            error(callback);
            Toast.makeText(context, "视频压缩失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        final ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            Log.e("VideoPickerModule", "openFileDescriptor failed", e);
            error(callback);
            Toast.makeText(context, "视频压缩失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog cannot be dismissed by the user while transcoding runs. It is handed to
        // VideoTranscodeListener.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在压缩...");
        progressDialog.show();

        // This descriptor is valid only while parcelFileDescriptor stays open. The
        // ParcelFileDescriptor goes to VideoTranscodeListener, and onTranscodeFinished closes it.
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        VideoTranscodeListener callbackImpl = new VideoTranscodeListener(parcelFileDescriptor, progressDialog,
                outputFile, eventParam, callback, context);

        VideoTranscoder.from(outputFile.getAbsolutePath())
                .input(fileDescriptor)
                .callback(callbackImpl)
                .start();
    }

    /**
     * Closing the descriptor here is what releases the source video; a close failure is only
     * printed.
     */
    public static void onTranscodeFinished(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"errno": -1} with no message, the single failure shape used throughout this class.
     */
    public static void error(JsCallback2 callback) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("errno", -1);
            callback.onCallBack(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the success result from the transcoded file; the file is deleted on both the success
     * and the no-frame path, so it must not be used after this call.
     */
    public static void callback(JSONObject videoData, File outputFile, JsCallback2 jsCallback) {
        // 创建视频的缩略图
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        final Bitmap bitmap;
        try {
            // The finally block releases the retriever even when setDataSource throws; that
            // exception then propagates with the output file left in place.
            mmr.setDataSource(outputFile.getPath());
            // The no-argument getFrameAtTime lets the retriever pick a representative frame; it
            // returns null when none can be decoded.
            bitmap = mmr.getFrameAtTime();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            // A null jsCallback is tolerated, so cleanup still happens without reporting.
            if (jsCallback != null) {
                error(jsCallback);
            }
            outputFile.delete();
            return;
        }

        // Bitmap转base64.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100; Base64.DEFAULT inserts line breaks into the encoded string, so JS
        // receives the data with embedded newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String base64Data = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);

        JSONObject ret = new JSONObject();
        try {
            ret.put("errno", 0);
            ret.put("video_data", videoData);
            ret.put("image_data", base64Data);
            // Width and height are those of the extracted frame, not of any scaled preview.
            ret.put("width", bitmap.getWidth());
            ret.put("height", bitmap.getHeight());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsCallback != null) {
            jsCallback.onCallBack(ret);
        }

        outputFile.delete();
    }

    /**
     * Posts outputFile to params "url" under form field "file". A missing url becomes an empty
     * string. VideoUploadCallback receives the result along with the dialog and the file.
     */
    public static void uploadVideo(File outputFile, JSONObject params, JsCallback2 callback,
                                   ProgressDialog progressDialog) {
        W file = W.a(N.a("multipart/form-data"), outputFile);
        O body = new O.a_2()
                .a(N.a("multipart/form-data"))
                .a("file", outputFile.getName(), file)
                .a();

        S request = new S.a_2()
                .b(params.optString("url"))
                .c(body)
                .a();

        new z.a_2()
                .a()
                .a(request)
                .a(new VideoUploadCallback(progressDialog, outputFile, callback));
    }

    /**
     * 弹出视频选择盒。
     * 方法：showVideoPicker
     * callback参数：
     * video_data：本地视频数据
     * image_data：视频缩略图base64数据
     */
    @BridgeMethod("showVideoPicker")
    public void showVideoPicker(JSONObject params, JsCallback2 callback) {
        // Restricts the picker to exactly one video and no camera capture.
        PickerBuilder builder = ImagePickerHelper.from(mContext)
                .setMimeTypes(MimeType.ofVideo(), false)
                .setSingleMediaType(true)
                .setCapture(false)
                .setMaxCount(1)
                .setImageEngine(new ImageLoaderEngine());

        // A missing "limit_time" reads as 0, which means no duration filter is applied.
        int limitTime = params.optInt("limit_time");
        if (limitTime != 0) {
            builder.setFilter(new VideoDurationFilter(this, limitTime));
        }

        Intent intent = new Intent(mContext, MatisseActivity.class);
        // The result comes back to VideoPickResultListener together with the original params.
        InlineResultHelper
                .ofActivity(mContext)
                .startForResult(intent, CODE_PICK_VIDEO, new VideoPickResultListener(this, params, callback));
    }
}
