/*
 * Saves an image from the hybrid page to the device gallery after a permission check. saveImage
 * requests permission with request code 1 through SaveImagePermissionCallback, which keeps this
 * module, the callback and params. saveBitmapToGallery queues a SaveBitmapRunnable on
 * AsyncTask.SERIAL_EXECUTOR, and handleSaveImageResult reports {"status", "msg"} back to JS.
 */
package com.garvilix.fusion.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import lib.platform.permission.PermissionUtils;

import app.fusion.media.SaveImagePermissionCallback;
import app.fusion.media.SaveBitmapRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public class XJCFImageModule extends ExportModule {
    public static final String EXPORT_NAME = "XJCFImage";

    /**
     * Host activity from the hybrid context; it is the activity passed to the permission request.
     */
    public Activity mContext;

    public XJCFImageModule(HybridContext ctx) {
        super(ctx);
        mContext = ctx.getActivity();
    }

    /**
     * The callback is always invoked, even if building the JSON fails, in which case it may
     * receive a partial object.
     */
    public final void handleSaveImageResult(int status, String msg, JsCallback2 callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onCallBack(result);
    }

    public final void saveBitmapToGallery(final Bitmap bitmap, JsCallback2 jscbCallback) {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so several saves never
        // write concurrently but a slow save delays the next.
        AsyncTask.SERIAL_EXECUTOR.execute(new SaveBitmapRunnable(this, bitmap, jscbCallback));
    }

    /**
     * 保存图片到本地相册，先申请权限
     * 方法：saveImage
     */
    @BridgeMethod("saveImage")
    public void saveImage(final JSONObject params, final JsCallback2 jsCallback) {
        // Request code 1. SaveImagePermissionCallback keeps the callback and params so the save can
        // continue after the permission result.
        PermissionUtils.requestPermission(mContext, 1, new SaveImagePermissionCallback(this, jsCallback, params));
    }
}
