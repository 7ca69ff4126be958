/*
 * Exposes image picking and uploading to the hybrid page. showImagePicker configures the shared
 * ImagePickerHelper for images only, with at most "maxNum" picks, then launches MatisseActivity
 * through InlineResultHelper under request code 11000. The result goes to an
 * ImagePickResultListener that holds this module, the JS callback and the original params.
 * readImage turns a result Intent into paths and starts one ImageInfoTask per path. uploadImage
 * passes params straight to ImagePickerHelper.upload with a MultipleImagePickerCallback.
 */
package com.garvilix.fusion.components;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.garvilix.fusion.R;
import com.garvilix.fusion.imagepicker.MimeType;
import com.garvilix.fusion.imagepicker.ui.MatisseActivity;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;

import lib.fusion.core.picker.ImagePickerHelper;
import lib.fusion.core.picker.engine.impl.ImageLoaderEngine;
import lib.fusion.core.picker.task.ImageInfoTask;
import app.fusion.media.ImageDataCallback;
import app.fusion.media.ImagePickResultListener;
import app.fusion.media.MultipleImagePickerCallback;
import app.inline.result.InlineResultHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多图选择导出模块
 */
public class MultipleImagePickerModule extends ExportModule {
    public static final String EXPORT_NAME = "MultipleImagePicker";
    public static final int CODE_PICK_IMAGE = 11000;

    /**
     * Host activity taken from the hybrid context once at construction; it is the context for both
     * the picker builder and the result launcher.
     */
    public Activity mContext;

    public MultipleImagePickerModule(HybridContext hybridContext) {
        super(hybridContext);
        mContext = hybridContext.getActivity();
    }

    /**
     * Each path gets its own task and its own ImageDataCallback, all wrapping the same JS
     * callback, so results arrive independently and in no fixed order. An empty path list starts
     * no task.
     */
    public final void readImage(Intent data, JsCallback2 callback, JSONObject eventParam) {
        List<String> pathList = ImagePickerHelper.getPathsFromIntent(data);
        for (int i = 0; i < pathList.size(); i++) {
            // 每张图片单独异步处理，参数中附带本地路径path
            AsyncTask<JSONObject, Void, Void> task = new ImageInfoTask(new ImageDataCallback(this, callback));
            String localPath = pathList.get(i);
            JSONObject item = new JSONObject();
            try {
                // Copies eventParam through its string form so that each image gets a separate
                // object; putting "path" into eventParam itself would make every task share one
                // object. If the copy throws, item keeps the blank object from above and carries
                // only nothing.
                item = new JSONObject(eventParam.toString());
                item.put("path", localPath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            task.execute(item);
        }
    }

    @BridgeMethod("showImagePicker")
    public void showImagePicker(JSONObject params, JsCallback2 callback) {
        ImagePickerHelper.from(mContext)
                .setMimeTypes(MimeType.ofImage())
                .setTheme(R.style.Matisse_Dracula)
                .setCapture(false)
                .setMaxCount(params.optInt("maxNum", 9))
                .setShowPreview(true)
                .setSpanCount(10)
                .setImageEngine(new ImageLoaderEngine());

        Intent intent = new Intent(mContext, MatisseActivity.class);
        // Request code 11000 ties the picker result to this listener, which also receives params
        // for later use.
        InlineResultHelper
                .ofActivity(mContext)
                .startForResult(intent, CODE_PICK_IMAGE, new ImagePickResultListener(this, callback, params));
    }

    @BridgeMethod("uploadImage")
    public void uploadImage(JSONObject params, JsCallback2 callback) {
        ImagePickerHelper.upload(params, new MultipleImagePickerCallback(this, callback));
    }
}
