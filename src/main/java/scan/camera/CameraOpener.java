package scan.camera;

import android.hardware.Camera;
import android.util.Log;

/**
 * Finds and opens a device camera by index.
 */
public final class CameraOpener {

  public static final String TAG = "OpenCameraInterface";

  public static final int NO_CAMERA = -1;

  /** Opens the requested camera with {@link Camera#open(int)}, if one exists. */
  public static Camera openCamera(int cameraId) {
    // A negative id asks for automatic selection. On NO_CAMERA, null is returned and Camera.open
    // is never called.
    int bestCameraId = findCameraId(cameraId);
    if (bestCameraId == NO_CAMERA) {
      return null;
    }
    return Camera.open(bestCameraId);
  }

  /**
   * Returns the requested index if it exists; without an explicit request (negative id) the first
   * back-facing camera, or 0 if there is none. Returns {@link #NO_CAMERA} otherwise.
   */
  public static int findCameraId(int cameraId) {
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
      return NO_CAMERA;
    }

    boolean explicitRequest = cameraId >= 0;

    if (!explicitRequest) {
      // Select a camera if no explicit camera requested
      int index = 0;
      while (index < numCameras) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          break;
        }
        index++;
      }

      // If no camera faces back, index ends equal to numCameras, fails the bound check below and
      // falls back to 0.
      cameraId = index;
    }

    if (cameraId < numCameras) {
      return cameraId;
    }

    // Example: with 2 cameras, id 5 gives NO_CAMERA, while automatic selection always yields an
    // index.
    if (explicitRequest) {
      return NO_CAMERA;
    } else {
      return 0;
    }
  }
}
