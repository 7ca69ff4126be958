// Stand-in for the gallery SDK's camera screen with a face mask: see CameraPreviewActivity.
package com.didichuxing.gallery;

public class FaceMaskCameraPreviewActivity extends CameraPreviewActivity {
}
