/*
 * Once permission is granted, opens the system image picker over external media for a result under
 * request code 103. A denial does nothing.
 */
package app.image2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import app.common.util.Logger;

import sdk.permission.request.api.callback.PermissionCallback;
import sdk.permission.request.api.model.Permission;

public class GalleryPickCallback implements PermissionCallback {
    public final ImageHelper helper;

    public GalleryPickCallback(ImageHelper helper) {
        this.helper = helper;
    } // GalleryPickCallback()

    @Override
    public void onDenied(Permission[] permissions) {
    }

    @Override
    public void onGranted(Permission[] permissions) {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ImageHelper.getActivityFor(helper).startActivityForResult(intent, 103);
        } catch (ActivityNotFoundException e) {
            Logger.getInstance().tracePlain(Log.getStackTraceString(e));
        }
    }
}
