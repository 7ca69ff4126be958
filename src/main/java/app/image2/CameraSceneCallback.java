/*
 * Reacts to the outcome of a permission request for an ImageHelper. A denial falls back to the
 * picture chooser. A grant reads "scene" from the JSON given at construction to pick a camera
 * screen: the plain camera, the card-mask preview (request code 106) or the face-mask preview
 * (request code 105).
 */
package app.image2;

import android.content.Intent;

import com.didichuxing.gallery.CardMaskCameraPreviewActivity;
import com.didichuxing.gallery.FaceMaskCameraPreviewActivity;

import sdk.permission.request.api.callback.PermissionCallback;
import sdk.permission.request.api.model.Permission;

import org.json.JSONObject;

public class CameraSceneCallback implements PermissionCallback {
    public final ImageHelper helper;

    public final JSONObject json;

    public CameraSceneCallback(ImageHelper helper, JSONObject json) {
        this.helper = helper;
        this.json = json;
    } // CameraSceneCallback()

    @Override
    public void onDenied(Permission[] permissions) {
        ImageHelper.showPictureChooserFor(helper);
    }

    @Override
    public void onGranted(Permission[] permissions) {
        // A missing or non-numeric "scene" gives 0, the plain camera. Any value other than 0, 1 or
        // 2 matches no case, so nothing is launched.
        int scene = json.optInt("scene", 0);

        switch (scene) {
            case 0:
                ImageHelper.launchCameraFor(helper); // Preview and take picture.
                break;
            case 1:
                Intent intent = new Intent(ImageHelper.getActivityFor(helper), CardMaskCameraPreviewActivity.class);
                ImageHelper.getActivityFor(helper).startActivityForResult(intent, 106);
                break;
            case 2:
                Intent faceIntent = new Intent(ImageHelper.getActivityFor(helper), FaceMaskCameraPreviewActivity.class);
                ImageHelper.getActivityFor(helper).startActivityForResult(faceIntent, 105);
                break;
        }
    }
}
