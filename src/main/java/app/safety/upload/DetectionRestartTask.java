/*
 * Runnable that clears the card capture controller's state and then restarts capture, choosing the
 * card flow when isCardMode is set and the default flow otherwise.
 */
package app.safety.upload;

public class DetectionRestartTask implements Runnable {

    public final CardCaptureController detectionFragment;

    public DetectionRestartTask(CardCaptureController controller) {
        this.detectionFragment = controller;
    }

    @Override
    public void run() {
        this.detectionFragment.resetState();
        BaseCaptureController controller = this.detectionFragment;
        if (controller.isCardMode) {
            controller.startCardFlow();
        } else {
            controller.startDefaultFlow();
        }
    }
}
