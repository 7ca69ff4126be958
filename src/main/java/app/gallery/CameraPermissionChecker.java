/*
 * Tests camera access by opening the camera and re-applying its own parameters;
 * ImageUtils.checkCameraPermission runs it on a worker thread. On success the action is posted to
 * the main looper; on any failure the permission dialog is posted there instead. The camera is
 * always released.
 */
package app.gallery;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public final class CameraPermissionChecker implements Runnable {

  public final Runnable action;
  public final Activity activity;

  public CameraPermissionChecker(final Runnable action, final Activity activity) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void run() {
    Camera camera = null;
    try {
      camera = Camera.open();
      if (camera == null) {
        throw new RuntimeException("Failed to connect to camera service");
      }
      // Setting the parameters it just read makes a camera that opened but can't be driven fail
      // here too.
      camera.setParameters(camera.getParameters());
      new Handler(Looper.getMainLooper()).post(this.action);
    } catch (final Exception e) {
      new Handler(Looper.getMainLooper()).post(new PermissionDialogRunnable(this));
    } finally {
      if (camera != null) {
        try {
          camera.release();
        } catch (Exception ignored) {
        }
      }
    }
  }

}
