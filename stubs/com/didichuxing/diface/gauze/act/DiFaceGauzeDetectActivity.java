// Stand-in for the mask SDK's detection screen (outside code; the camera is a device, see
// sdk.face.base.camera.CameraConfig: the picture is the camera.picture file): its shutter hands the
// picture to the app's PictureTakenCallback, which sends it to the risk gateway's mask check; the
// app's CompareResultCallback shows the answer's dialog (OK ends with CODE_OK, retry starts the
// preview again, cancel ends with CODE_CANCEL). Its cancel is the app's DetectBackClickListener.
// Its preview is the app's DetectTextureListener: once the preview's texture exists it starts the
// camera's preview on it (the camera opens then).
package com.didichuxing.diface.gauze.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.http.data.GauzeGuideResult;

import app.galnozo.callback.DetectBackClickListener;
import app.galnozo.callback.DetectTextureListener;
import app.galnozo.callback.PictureTakenCallback;
import sdk.face.base.camera.CameraConfig;

public class DiFaceGauzeDetectActivity extends DiFaceGauzeBaseActivity {
    private static DiFaceGauzeConfig current;

    private final CameraConfig cameraHelper = new CameraConfig();
    private DiFaceGauzeConfig config;
    private SurfaceTexture surfaceTexture;

    public static void start(Activity act, DiFaceGauzeConfig config, GauzeGuideResult guide) {
        current = config;
        act.startActivity(new Intent(act, DiFaceGauzeDetectActivity.class));
    }

    @Override
    public void initData() {
        config = current;
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        Button shoot = new Button(this);
        shoot.setText("拍照");
        shoot.setOnClickListener(v -> cameraHelper.takePicture(new PictureTakenCallback(this)));
        box.addView(shoot);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new DetectBackClickListener(this));
        box.addView(cancel);
        GLSurfaceView preview = new GLSurfaceView(this);
        new DetectTextureListener(this, this, preview);
        float dp = getResources().getDisplayMetrics().density;
        box.addView(preview, new LinearLayout.LayoutParams(Math.round(240 * dp), Math.round(320 * dp)));
        setContent(box);
    }

    @Override
    protected void onDestroy() {
        cameraHelper.release();
        super.onDestroy();
    }

    public static CameraConfig getCameraHelper(DiFaceGauzeDetectActivity act) {
        return act.cameraHelper;
    }

    public static DiFaceGauzeConfig getConfig(DiFaceGauzeDetectActivity act) {
        return act.config;
    }

    public static void setSurfaceTexture(DiFaceGauzeDetectActivity act, SurfaceTexture texture) {
        act.surfaceTexture = texture;
    }

    public static void startPreview(DiFaceGauzeDetectActivity act) {
        act.cameraHelper.startPreview(act.surfaceTexture);
    }

    public static void handleBack(DiFaceGauzeDetectActivity act) {
        act.onBackClick();
    }
}
