/*
 * Acts on the permission outcome for saving an image. saveImage loads a bitmap with Glide into a
 * SaveImageTarget, which passes it to the module's saveBitmapToGallery. The source is a base64
 * string when one is present and a URL otherwise. requestPermission shows a dialog, and cancelling
 * that dialog reports failure. Every failure path shown here ends in handleSaveImageResult with
 * code 1.
 */
package app.fusion.media;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.garvilix.fusion.components.XJCFImageModule;

import app.device.DeviceInfo;
import sdk.hybrid.bridge.JsCallback2;
import sdk.permission.PermissionCallback;
import sdk.permission.PermissionDialog;

import org.json.JSONObject;

public class SaveImagePermissionCallback implements PermissionCallback {

    /** module */
    public final XJCFImageModule module;

    /** callback */
    public final JsCallback2 callback;

    /** params */
    public final JSONObject params;

    /**
     * constructor
     *
     * @param module   module
     * @param callback callback
     * @param params   params
     */
    public SaveImagePermissionCallback(XJCFImageModule module, JsCallback2 callback, JSONObject params) {
        this.module = module;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void saveImage(final int type) {
        SaveImageTarget task = new SaveImageTarget(this);
        String base64String = this.params.optString("base64Image");
        // base64Image takes precedence. imageURL is read only when base64Image is absent or empty,
        // since optString returns an empty string for a missing key.
        if (!TextUtils.isEmpty(base64String)) {
            try {
                // 去掉 data URI 前缀
                if (base64String.startsWith("data:image/")) {
                    // Only the text after the first comma is kept, e.g.
                    // "data:image/png;base64,AAAA" becomes "AAAA". A prefix with no comma makes
                    // [1] throw, and the catch below reports that as code 1.
                    base64String = base64String.split(",")[1];
                }
                byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
                // The context is cast to Activity. In this branch a ClassCastException is caught
                // below and reported as code 1.
                Glide.with((Activity) module.mContext)
                        .asBitmap()
                        .load(bytes)
                        .into(task);
            } catch (Exception e) {
                module.handleSaveImageResult(1, e.getMessage(), this.callback);
            }
            // This returns even after a decode failure, so an unusable base64Image never falls
            // back to imageURL.
            return;
        }
        String imageURL = this.params.optString("imageURL");
        // With neither field set, nothing loads and the failure is reported as code 1.
        if (TextUtils.isEmpty(imageURL)) {
            module.handleSaveImageResult(1, "base64Image and imageURL are both empty", this.callback);
            return;
        }
        // Unlike the base64 branch, this load is not wrapped in a try, so an exception here
        // propagates to the caller of saveImage.
        Glide.with((Activity) module.mContext)
                .asBitmap()
                .load(imageURL)
                .into(task);
    }

    @Override
    public void requestPermission(String type, int param1, boolean param2) {
        // The dialog's callback holds this object, so that a cancel can reach the same module and
        // bridge callback.
        PermissionDialog.show(
                module.mContext,
                DeviceInfo.getAppName(module.mContext) + "想访问您的照片",
                "保存图片需要访问您的相册",
                "取消",
                "设置权限",
                new SaveImageDialogCallback(this));
    }

}
