/*
 * Camera preview renderer for the bioassay activity. When the GL surface texture is created, it
 * binds the camera's preview to that texture and registers the activity for preview frames and
 * detection callbacks. If the activity allows detection, it starts rendering and schedules a
 * timeout.
 */
package app.belvinex.listener;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

import app.face.manager.task.CameraPreviewBase;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染回调
 *
 */

public class PreviewRenderer extends CameraPreviewBase {
    public final DiFaceFppBioassayActivity activity;

    public PreviewRenderer(DiFaceFppBioassayActivity activity, Context context, GLSurfaceView gl) {
        super(context, gl);
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureCreated(GL10 gl10, EGLConfig eglConfig, SurfaceTexture surfaceTexture) {
        // When getCamera returns null, no texture or preview callback is set, so this call routes
        // no frames to the activity.
        if (DiFaceFppBioassayActivity.getCamera(activity) != null) {
            DiFaceFppBioassayActivity.getCamera(activity).setPreviewTexture(surfaceTexture);
            // The cast requires the activity to implement Camera.PreviewCallback; otherwise it
            // throws ClassCastException here.
            DiFaceFppBioassayActivity.getCamera(activity).setPreviewCallback((Camera.PreviewCallback) activity);
        }

        if (DiFaceFppBioassayActivity.getDetector(activity) != null) { //可能还没完成初始化！
            DiFaceFppBioassayActivity.getDetector(activity).setDetectionListener(activity);
        }
        // start() runs before the timeout is posted, so the timer counts from the start of the
        // preview.
        if (DiFaceFppBioassayActivity.canStartDetect(activity)) {
            start();
            // maxTime is in seconds and is multiplied by 1000 for postDelayed: maxTime 10 gives
            // 10000 ms before PreviewStarter calls handleTimeout.
            DiFaceFppBioassayActivity.getHandler(activity).postDelayed(new PreviewStarter(this), DiFaceFppBioassayActivity.getLivenessConfig(activity).maxTime * 1000);
        }
    }
}
