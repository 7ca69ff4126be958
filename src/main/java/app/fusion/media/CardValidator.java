package app.fusion.media;

import sdk.permission.DialogCallback;

public class CardValidator implements DialogCallback {

    /** task */
    public final FingerprintStore task;

    /**
     * constructor
     *
     * @param task task
     */
    public CardValidator(FingerprintStore task) {
        this.task = task;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onCancel() {
        // Cancelling reports code 1 with "permission denied"; granting does nothing here.
        task.module.handleSaveImageResult(1, "permission denied", task.callback);
    }
}
