/*
 * Handles the photo-permission dialog raised by SaveImagePermissionCallback. Cancelling reports
 * code 1 with "permission denied", using that callback's module and bridge callback.
 */
package app.fusion.media;

import sdk.permission.DialogCallback;

public class SaveImageDialogCallback implements DialogCallback {

    /** task */
    public final SaveImagePermissionCallback task;

    /**
     * constructor
     *
     * @param task task
     */
    public SaveImageDialogCallback(SaveImagePermissionCallback task) {
        this.task = task;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onCancel() {
        task.module.handleSaveImageResult(1, "permission denied", task.callback);
    }
}
