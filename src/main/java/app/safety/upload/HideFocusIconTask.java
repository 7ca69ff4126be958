package app.safety.upload;

import android.view.View;

public class HideFocusIconTask implements Runnable {
    public final BaseCaptureController detectionView;

    public HideFocusIconTask(BaseCaptureController controller) {
        this.detectionView = controller;
    }

    @Override
    public void run() {
        // The icon is hidden but keeps its layout space.
        this.detectionView.getFocusIcon().setVisibility(View.INVISIBLE);
    }
}
