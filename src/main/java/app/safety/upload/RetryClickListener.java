/*
 * Retry button handler: asks the controller to recapture, resets its state, then restarts capture
 * in card mode or the default flow, using the same restart steps as DetectionRestartTask.
 */
package app.safety.upload;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final CardCaptureController detectionFragment;

    public RetryClickListener(CardCaptureController controller) {
        this.detectionFragment = controller;
    }

    @Override
    public void onClick(View view) {
        this.detectionFragment.recapture();
        this.detectionFragment.resetState();
        BaseCaptureController controller = this.detectionFragment;
        if (controller.isCardMode) {
            controller.startCardFlow();
        } else {
            controller.startDefaultFlow();
        }
    }
}
