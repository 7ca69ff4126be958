// Stand-in for the gallery SDK's camera screens (the camera is a device): "taking a picture" hands
// back a copy of the picture named by the system property "camera.picture" (as the scanner's camera
// stand-in reads it) as a file in the app's cache; without a readable picture the screen is
// cancelled.
package com.didichuxing.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraPreviewActivity extends Activity {
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty(CAMERA_PICTURE_PROPERTY);
        try {
            if (picture == null) {
                throw new IOException("no camera picture");
            }
            File taken = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Files.copy(new File(picture).toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(taken)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
