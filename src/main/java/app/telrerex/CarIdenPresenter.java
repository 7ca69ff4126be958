/*
 * Drives a camera recognition screen. init registers this presenter as the surface callback,
 * surfaceChanged sets up and starts the preview with a frame listener, and startPreview takes a
 * picture whose PhotoCallback passes the bytes to processPicture, which runs a PictureProcessTask
 * through executeAsync. The recognizing flag keeps shots from overlapping: startPreview sets it,
 * and releaseCamera, setRecognizing or the callbacks clear it. Results come back through
 * postCallback, postTask and postAction, and all three hand the runnable to runOnMain.
 */
package app.telrerex;

import android.hardware.Camera;
import android.view.SurfaceHolder;


import java.io.IOException;

import d.e.e.c.mvp.BasePresenter;

public class CarIdenPresenter extends BasePresenter<CameraContract.CameraView> implements
        CameraContract.CameraPresenterView {
    public CameraManager cameraManager = CameraManager.getInstance();

    public boolean previewEnabled = false;

    public Camera.PreviewCallback previewCallback = new PreviewFrameListener(this);

    /**
     * True from startPreview until a callback or releaseCamera clears it; while it is true,
     * startPreview returns at once and isCameraBusy reports true.
     */
    public boolean recognizing;

    /**
     * Holds the compression result that PictureProcessTask stores and then reads back before
     * uploading; it is null when compression returned null.
     */
    public byte[] pictureData;

    // Accessors used by the capture runnables of this package
    public static CameraContract.CameraView getCompressCheckView(CarIdenPresenter presenter) {
        return presenter.view;
    }

    public static CameraContract.CameraView getCompressErrorView(CarIdenPresenter presenter) {
        return presenter.view;
    }

    public static CameraContract.CameraView getResultCheckView(CarIdenPresenter presenter) {
        return presenter.view;
    }

    public static CameraContract.CameraView getResultView(CarIdenPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        // The camera manager is released first, then releaseCamera clears the busy flag so a later
        // startPreview is not blocked.
        super.detach();
        cameraManager.release();
        releaseCamera();
    }

    @Override public void init() {
        // With no attached view, no surface callback is registered, so surfaceChanged never runs
        // and the preview never starts here.
        if (view != null) {
            view.getSurfaceHolder()
                    .addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The preview is stopped before setup and started again afterwards, even when setup
        // throws; both caught exception kinds are only printed.
        cameraManager.stopPreview();
        try {
            cameraManager.setupPreview(surfaceHolder, previewCallback);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        cameraManager.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    // Takes a picture and starts recognizing it, unless a recognition is running
    @Override
    public void startPreview() {
        if (recognizing) {
            return;
        }
        showText("正在识别",false);
        // The flag is set before takePicture, so a second call during capture returns early at the
        // check above.
        recognizing = true;
        cameraManager.takePicture(null, null, null, new PhotoCallback(this));
    }

    @Override public void stopPreview() {
        cameraManager.stopPreview();
    }

    @Override public void releaseCamera() {
        recognizing = false;
    }

    @Override public boolean isCameraBusy() {
        return recognizing;
    }

    @Override public void setPreviewEnabled(boolean enable) {
        this.previewEnabled = enable;
        // Only enabling opens the camera; passing false just stores the flag. An open failure is
        // printed and passed to the view when one is attached.
        if (previewEnabled) {
            try {
                cameraManager.open();
            } catch (Exception e) {
                e.printStackTrace();
                if (view != null) {
                    view.onException(e);
                }
            }
        }
    }

    // Restarts the camera preview
    @Override public void hideHint() {
        cameraManager.startPreview();
    }

    CameraContract.CameraView getAttachedView() {
        return view;
    }

    void processPicture(byte[] data) {
        postPictureTask(data);
    }

    void setRecognizing(boolean b) {
        this.recognizing = b;
    }

    /**
     * postCallback, postTask and postAction behave the same: each passes the runnable to
     * runOnMain.
     */
    void postCallback(Runnable runnable) {
        runOnMain(runnable);
    }

    void postTask(Runnable runnable) {
        runOnMain(runnable);
    }

    private void postPictureTask(byte[] data) {
        executeAsync(new PictureProcessTask(this, data));
    }

    void setPictureData(byte[] data) {
        this.pictureData = data;
    }

    byte[] getPictureData() {
        return this.pictureData;
    }

    void postAction(Runnable runnable) {
        runOnMain(runnable);
    }

}
