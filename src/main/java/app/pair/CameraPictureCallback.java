/*
 * Receives the JPEG bytes from the takePicture call that TakePhotoClickListener starts. It stores
 * them on that listener's TakePhotoAct, stops the preview, and only then marks the picture as
 * taken.
 */
package app.pair;

import android.hardware.Camera;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

import app.upgrade.util.Logger;

public class CameraPictureCallback implements Camera.PictureCallback {
    public final TakePhotoClickListener owner;

    public CameraPictureCallback(TakePhotoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Logger.debug("camera jpeg data.length====" + data.length);
        TakePhotoAct.setPictureData(owner.act, data);
        camera.stopPreview();
        TakePhotoAct.setPictureTaken(owner.act, true);
    }
}
