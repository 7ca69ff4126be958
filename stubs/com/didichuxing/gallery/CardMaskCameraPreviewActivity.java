// Stand-in for the gallery SDK's camera screen with a card mask: see CameraPreviewActivity.
package com.didichuxing.gallery;

public class CardMaskCameraPreviewActivity extends CameraPreviewActivity {
}
