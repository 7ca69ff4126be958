/*
 * Waits for the container's layout pass and unregisters itself, so it acts only once. It then
 * starts the camera 200 ms later through CameraStartTask, by which time view sizes are known.
 */
package app.safety.upload;

import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseCaptureController detectionView;

    public LayoutReadyListener(BaseCaptureController controller) {
        this.detectionView = controller;
    }

    @Override
    public void onGlobalLayout() {
        this.detectionView.getContainerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.detectionView.getContainerView().postDelayed(new CameraStartTask(this), 200L);
    }
}
