// Stand-in for the face SDK's camera (a device; outside code): the camera of the appeal's photo
// screen and of the mask check's detection. It opens the phone's camera (android.hardware.Camera) by id, front first; its preview and
// flash go to that camera, and the picture it takes is the file named by the system property
// "camera.picture" (as the other camera stand-ins of the face part). No file: no picture is taken.
package sdk.face.base.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraConfig {
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";
    private static final String TAG = "FaceCamera";

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera;
    private boolean flashOn;
    private int displayOrientation;

    public int getCameraId() {
        return cameraId;
    }

    /** Opens the camera if needed and shows its preview on the surface. */
    public void startPreview(SurfaceTexture surface) {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            if (surface != null) {
                camera.setPreviewTexture(surface);
            }
            displayOrientation = mounting(cameraId);
            camera.setDisplayOrientation(displayOrientation);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera " + cameraId + " can't be opened", e);
            release();
        }
    }

    /** How the camera is mounted (degrees); 0 for a camera that tells no info. */
    private static int mounting(int cameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (RuntimeException noInfo) {
            return 0;
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** The rotation of the preview on the screen, in degrees (the camera's mounting). */
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /** The other camera (front or back), previewing on the same surface. */
    public void switchCamera(SurfaceTexture surface) {
        release();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        startPreview(surface);
    }

    /** Torch on, or off again. */
    public void switchFlash() {
        if (camera == null) {
            return;
        }
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** The JPEG of the picture file to the callback, with the camera that took it. */
    public void takePicture(Camera.PictureCallback callback) {
        String path = System.getProperty(CAMERA_PICTURE_PROPERTY);
        if (camera == null || path == null) {
            Log.e(TAG, "no picture: camera not open or no picture file");
            return;
        }
        byte[] jpeg;
        try {
            jpeg = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Log.e(TAG, "no picture: " + path, e);
            return;
        }
        callback.onPictureTaken(jpeg, camera);
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
