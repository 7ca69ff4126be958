/*
 * Handles the captured picture. Null bytes clear the busy flag, report an error to an attached
 * view and release the presenter; otherwise the preview stops and the bytes go to processPicture.
 */
package app.telrerex;

import android.hardware.Camera;

public class PhotoCallback implements Camera.PictureCallback {

    public final CarIdenPresenter presenter;

    public PhotoCallback(CarIdenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onPictureTaken(byte[] bytes, Camera camera) {
        if (bytes == null) {
            presenter.setRecognizing(false);
            if (presenter.getAttachedView() != null) {
                presenter.getAttachedView().onError("没有获取到拍照图片");
            }
            presenter.release();
        } else {
            presenter.stopPreview();
            presenter.processPicture(bytes);
        }
    }
}
