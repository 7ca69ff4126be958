// Stand-in for the face SDK's camera permission screen (outside code): before the guide it makes
// sure the camera may be used. With the permission it tries the camera (the app's CameraCheckTask)
// and goes on to the guide (PermissionSkipTask); without it, it shows why the camera is needed
// (PermissionTextUpdater) and asks; a camera that still can't be opened ends the session, or,
// when the system answered at once (the question is no longer shown), asks the user to allow it
// (CameraDeniedTask).
package com.didichuxing.diface.biz.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.act.DFBaseAct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cysaro.permission.ui.CameraCheckTask;
import cysaro.permission.ui.CameraDeniedTask;
import cysaro.permission.ui.PermissionSkipTask;
import cysaro.permission.ui.PermissionTextUpdater;

public class PermissionActivity extends DFBaseAct {
    public static final String KEY_PARAM = "face_param";
    public static final int REQUEST_CAMERA = 1;

    private static final ExecutorService CAMERA_THREAD = Executors.newSingleThreadExecutor();

    private DiFaceParam faceParam;
    private LinearLayout tipsLayout;
    private TextView titleView;
    private TextView descView;
    private long requestTime;
    private boolean requestingPermission;

    public static void start(Context context, DiFaceParam param) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PARAM, param);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        faceParam = (DiFaceParam) getIntent().getSerializableExtra(KEY_PARAM);
    }

    @Override
    public void initView() {
        tipsLayout = new LinearLayout(this);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(32 * getResources().getDisplayMetrics().density);
        tipsLayout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(this);
        descView = new TextView(this);
        tipsLayout.addView(titleView);
        tipsLayout.addView(descView);
        tipsLayout.setVisibility(View.GONE);
        setContent(tipsLayout);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCamera();
        } else {
            new PermissionTextUpdater(this).run();
            requestingPermission = true;
            requestPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // only an answer to the screen's own question counts
        if (requestCode != REQUEST_CAMERA || !requestingPermission) {
            return;
        }
        requestingPermission = false;
        tipsLayout.setVisibility(View.GONE);
        checkCamera();
    }

    private void checkCamera() {
        CAMERA_THREAD.execute(new CameraCheckTask(this));
    }

    /** The front camera when there is one, else the first. */
    public static int getCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /** A camera is usable when it hands out its parameters. */
    public static boolean isCameraUsable(Camera camera) {
        return camera != null && camera.getParameters() != null;
    }

    public static long getRequestTime(PermissionActivity activity) {
        return activity.requestTime;
    }

    public static void onCameraAvailable(PermissionActivity activity) {
        activity.runOnUiThread(new PermissionSkipTask(activity));
    }

    public static void onCameraUnavailable(PermissionActivity activity, boolean permissionDenied) {
        activity.runOnUiThread(new CameraDeniedTask(activity, permissionDenied));
    }

    public static void setRequestingPermission(PermissionActivity activity, boolean requesting) {
        activity.requestingPermission = requesting;
    }

    public static View getTipsLayout(PermissionActivity activity) {
        return activity.tipsLayout;
    }

    public static TextView getTitleView(PermissionActivity activity) {
        return activity.titleView;
    }

    public static TextView getDescView(PermissionActivity activity) {
        return activity.descView;
    }

    public static DiFaceParam getFaceParam(PermissionActivity activity) {
        return activity.faceParam;
    }

    public static void requestPermission(PermissionActivity activity) {
        activity.requestTime = System.currentTimeMillis();
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
