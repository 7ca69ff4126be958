/*
 * Posted to the main looper by CameraPermissionChecker when the camera can't be used; shows the
 * permission dialog for the checker's activity.
 */
package app.gallery;

public class PermissionDialogRunnable implements Runnable {

    public final CameraPermissionChecker checker;

    public PermissionDialogRunnable(final CameraPermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        ImageUtils.showPermissionDialog(this.checker.activity);
    }

}
