// Stand-in for the face SDK's photo screen of an appeal (outside code; the camera is a device, see
// sdk.face.base.camera.CameraConfig): a preview with the app's handlers on its buttons (app/pair:
// open the camera, shoot, flash, switch camera, shoot again, close; the preview's surface listener
// starts the camera). "Use photo" keeps the picture taken under the name the caller gave and hands
// its path back to the caller as the screen's result.
package com.didichuxing.diface.appeal.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didichuxing.diface.act.DFBaseAct;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.pair.CloseClickListener;
import app.pair.OpenCameraClickListener;
import app.pair.SwitchCameraClickListener;
import app.pair.SwitchFlashClickListener;
import app.pair.TakePhotoClickListener;
import app.pair.TakePhotoSurfaceListener;
import app.pair.RetakeClickListener;
import sdk.face.base.camera.CameraConfig;

public class TakePhotoAct extends DFBaseAct {
    public static final int REQUEST_PHOTO = 0x7a1;
    public static final String KEY_NAME = "name";
    public static final String KEY_PATH = "path";

    private final CameraConfig cameraHelper = new CameraConfig();
    private SurfaceTexture surfaceTexture;
    private byte[] pictureData;
    private boolean pictureTaken;

    public static void start(Activity act, String name) {
        Intent intent = new Intent(act, TakePhotoAct.class);
        intent.putExtra(KEY_NAME, name);
        act.startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextureView preview = new TextureView(this);
        preview.setSurfaceTextureListener(new TakePhotoSurfaceListener(this));
        box.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(480 * getResources().getDisplayMetrics().density)));
        box.addView(button("打开相机", new OpenCameraClickListener(this)));
        box.addView(button("拍摄", new TakePhotoClickListener(this)));
        box.addView(button("闪光灯", new SwitchFlashClickListener(this)));
        box.addView(button("切换摄像头", new SwitchCameraClickListener(this)));
        box.addView(button("重新拍摄", new RetakeClickListener(this)));
        box.addView(button("使用照片", v -> usePhoto()));
        box.addView(button("关闭", new CloseClickListener(this)));
        setContent(box);
    }

    private Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** The picture taken, kept under the caller's name, back to the caller; nothing without one. */
    private void usePhoto() {
        if (!pictureTaken || pictureData == null) {
            return;
        }
        File file = new File(getCacheDir(), getIntent().getStringExtra(KEY_NAME));
        try {
            Files.write(file.toPath(), pictureData);
        } catch (IOException e) {
            Log.e("TakePhotoAct", "photo not kept", e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_PATH, file.getPath()));
        finish();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        cameraHelper.release();
        super.onDestroy();
    }

    public static void openCamera(TakePhotoAct act) {
        act.cameraHelper.startPreview(act.surfaceTexture);
    }

    public static CameraConfig getCameraHelper(TakePhotoAct act) {
        return act.cameraHelper;
    }

    public static SurfaceTexture getSurfaceTexture(TakePhotoAct act) {
        return act.surfaceTexture;
    }

    public static void setSurfaceTexture(TakePhotoAct act, SurfaceTexture surface) {
        act.surfaceTexture = surface;
    }

    public static void setPictureData(TakePhotoAct act, byte[] data) {
        act.pictureData = data;
    }

    public static void setPictureTaken(TakePhotoAct act, boolean taken) {
        act.pictureTaken = taken;
    }
}
