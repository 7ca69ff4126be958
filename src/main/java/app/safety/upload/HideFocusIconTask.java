package app.safety.upload;

public class HideFocusIconTask implements Runnable {
    public final BaseCaptureController detectionView;

    public HideFocusIconTask(BaseCaptureController controller) {
        this.detectionView = controller;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE: the icon is hidden but keeps its layout space.
        this.detectionView.getFocusIcon().setVisibility(4);
    }
}
