/*
 * Bridges image actions from hybrid pages to one ImageHelper built from the host activity:
 * resizing, choosing, taking a photo and opening a full-screen preview. Results go back to script
 * through relay objects, each built from this module and the page's callback. Permission and
 * activity results reach the helper only through the two handle methods, so the hosting screen has
 * to forward them.
 */
package com.garmetro.garvilix.hybrid.module.image;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.garmetro.garvilix.hybrid.R;
import com.garmetro.garvilix.hybrid.module.AbstractHybridModule;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;
import app.image2.ImageHelper;
import app.image2.ImageResultForwarder;
import app.image2.ImageResultRelay;
import app.image2.ImageResultNotifier;

import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class ImageModule extends AbstractHybridModule {

    /**
     * Built once in the constructor from the activity current at that time, and shared by every
     * call on this module.
     */
    public final ImageHelper mImageHelper;

    public ImageModule(HybridContext hybridContext) {
        super(hybridContext);
        mImageHelper = new ImageHelper(getActivity());
    }

    @BridgeMethod("resizeImage")
    public void resizeImage(JSONObject param, final JsCallback2 fun) {
        if (param != null) {
            // optInt yields 0 for a missing width, height or quality, and those zeros are passed
            // on unchanged.
            final int cWidth = param.optInt("width");
            final int cHeight = param.optInt("height");
            final int cQuality = param.optInt("quality");
            mImageHelper.handleResizeImage(cWidth, cHeight, cQuality, new ImageResultRelay(this, fun));
        }
    }

    @BridgeMethod("chooseImage")
    public void chooseImage(JSONObject param, final JsCallback2 fun) {
        if (param != null) {
            mImageHelper.chooseImage(param, new ImageResultNotifier(this, fun));
        }
    }

    /**
     * Not a bridge method; it forwards the system's permission result to the helper unchanged.
     */
    public void handleRequestPermissionsResult(final int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        mImageHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Not a bridge method; it forwards an activity result to the helper unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        mImageHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    @BridgeMethod("photograph")
    public void photograph(JSONObject param, final JsCallback2 fun) {
        if (param != null) {
            // Missing values read as 0 here too. The result goes through ImageResultForwarder,
            // while resizeImage uses ImageResultRelay.
            final int cWidth = param.optInt("width");
            final int cHeight = param.optInt("height");
            final int cQuality = param.optInt("quality");
            mImageHelper.handleImageCamera(cWidth, cHeight, cQuality, new ImageResultForwarder(this, fun));
        }
    }

    @BridgeMethod("showImageBrowser")
    public void showImageBrowser(JSONObject params, final JsCallback2 fun) {
        try {
            // imageURLs is passed on as a raw JSON string; the preview activity parses it as a
            // string array. A null params throws inside the try and is only logged.
            String data = params.optString("imageURLs");
            int position = params.optInt("index");
            goToPicturePreview(getActivity(), data, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so other code can open the preview without a module instance. The extra keys match
     * the ones PicturePreviewActivity reads and saves. The transition uses the same two animations
     * that the activity's finish applies.
     */
    public static void goToPicturePreview(Activity activityContext, String data, int position) {
        activityContext.startActivity(
                new Intent(activityContext, PicturePreviewActivity.class)
                        .putExtra("mCurrentPosition", position)
                        .putExtra("mPictures", data));
        activityContext.overridePendingTransition(R.anim.driver_sdk_alpha_goout,
                R.anim.driver_sdk_alpha_incomming);
    }
}
