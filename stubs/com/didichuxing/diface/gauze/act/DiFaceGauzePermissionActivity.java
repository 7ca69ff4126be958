// Stand-in for the mask SDK's camera permission screen (outside code; the camera is a device), the
// first of the check's four screens, running the app's handlers (app/galnozo/callback): the camera
// probe CameraPermissionChecker (the phone's camera opened once); with the camera, the app's
// PermissionSydeRelLauncher goes on to the pre-guide; without it, a quick failure asks for the
// permission with the app's explanation (PermissionTextSetter), a failure after a user's answer
// shows the app's CameraPermissionRunnable dialog (ask again, or leave with CODE_EXIT).
package com.didichuxing.diface.gauze.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.didichuxing.diface.gauze.DiFaceGauzeConfig;

import app.galnozo.callback.CameraPermissionChecker;
import app.galnozo.callback.CameraPermissionRunnable;
import app.galnozo.callback.PermissionSydeRelLauncher;
import app.galnozo.callback.PermissionTextSetter;

public class DiFaceGauzePermissionActivity extends DiFaceGauzeBaseActivity {
    public static final int REQUEST_CAMERA = 0x6a1;
    /** The config of the running check (it holds the caller's context, so it is not parcelled). */
    private static DiFaceGauzeConfig current;

    private DiFaceGauzeConfig config;
    private TextView titleView;
    private TextView descView;
    private TextView tipView;
    private long startTime;
    private boolean permissionRequested;
    private boolean permissionRequesting;

    public static void start(Context context, DiFaceGauzeConfig config) {
        current = config;
        Intent intent = new Intent(context, DiFaceGauzePermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        config = current;
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        descView = new TextView(this);
        tipView = new TextView(this);
        tipView.setText("口罩检测需要相机权限");
        tipView.setVisibility(android.view.View.GONE);
        box.addView(titleView);
        box.addView(descView);
        box.addView(tipView);
        setContent(box);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionRequesting) {
            startTime = System.currentTimeMillis();
            new CameraPermissionChecker(this).run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionRequesting = false;
            startTime = System.currentTimeMillis();
            new CameraPermissionChecker(this).run();
        } else {
            new CameraPermissionRunnable(this, false).run();
        }
    }

    public static int getCameraId() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** A camera that opened is usable when the app holds the camera permission. */
    public static boolean isCameraUsable(Camera camera) {
        Context context = current == null ? null : current.getContext();
        return camera != null && context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static void onPermissionGranted(DiFaceGauzePermissionActivity act) {
        act.runOnUiThread(new PermissionSydeRelLauncher(act));
    }

    /** Not asked yet (a quick failure): the explanation and the system's request; else the app's dialog. */
    public static void onPermissionDenied(DiFaceGauzePermissionActivity act, boolean overTime) {
        if (act.permissionRequested || overTime) {
            new CameraPermissionRunnable(act, false).run();
            return;
        }
        act.runOnUiThread(new PermissionTextSetter(act));
        act.permissionRequested = true;
        requestCameraPermission(act);
    }

    public static void requestCameraPermission(DiFaceGauzePermissionActivity act) {
        act.permissionRequesting = true;
        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public static DiFaceGauzeConfig getConfig(DiFaceGauzePermissionActivity act) {
        return act.config;
    }

    public static long getStartTime(DiFaceGauzePermissionActivity act) {
        return act.startTime;
    }

    public static void setPermissionRequested(DiFaceGauzePermissionActivity act, boolean requested) {
        act.permissionRequested = requested;
    }

    public static void setPermissionRequesting(DiFaceGauzePermissionActivity act, boolean requesting) {
        act.permissionRequesting = requesting;
    }

    public static TextView getTitleView(DiFaceGauzePermissionActivity act) {
        return act.titleView;
    }

    public static TextView getDescView(DiFaceGauzePermissionActivity act) {
        return act.descView;
    }

    public static TextView getPermissionTipView(DiFaceGauzePermissionActivity act) {
        return act.tipView;
    }
}
