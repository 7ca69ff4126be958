/*
 * Camera preview callback that holds a CarIdenPresenter, but its onPreviewFrame body is empty, so
 * frames delivered here are not processed.
 */
package app.telrerex;

import android.hardware.Camera;

public class PreviewFrameListener implements Camera.PreviewCallback {
    public final CarIdenPresenter cameraPresenter;

    public PreviewFrameListener(CarIdenPresenter cameraPresenter) {
        this.cameraPresenter = cameraPresenter;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }
}
