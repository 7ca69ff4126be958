package com.garmetro.garvilix.start;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start's phone camera (a device): the picture it takes is the file -Dcamera.picture names,
 * as part face's camera stand-ins take their frames from it. As on a phone, it opens only for an
 * app that may use it (the camera permission granted): else opening fails.
 */
@Implements(Camera.class)
public class StartCamera extends ShadowCamera {

    @Implementation
    protected static Camera open() {
        mayOpen();
        return ShadowCamera.open();
    }

    @Implementation
    protected static Camera open(int cameraId) {
        mayOpen();
        return ShadowCamera.open(cameraId);
    }

    private static void mayOpen() {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        try {
            jpeg.onPictureTaken(Files.readAllBytes(Paths.get(System.getProperty("camera.picture", ""))), null);
        } catch (IOException e) {
            jpeg.onPictureTaken(null, null);
        }
    }
}
