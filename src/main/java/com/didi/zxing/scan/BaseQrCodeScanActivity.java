/*
 * Hosts a full-screen QR scan screen. onCreate inflates the base layout plus optional subclass and
 * loading layouts, then binds a CaptureController to the barcode view. onStart checks the camera
 * permission: an existing grant goes to ScanActivityPermissionCheckTask, and an answer to the
 * system prompt goes to ScanActivityPermissionResultHandler, both on the AsyncTask thread pool.
 * Capture resumes in onResume only after a helper sets pendingResume. Helpers in scan.activity
 * reach the logger, handler, barcode view and torch flags through the static accessors. Results,
 * preview start and torch changes are forwarded to the UiCallbacks methods.
 */
package com.didi.zxing.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.didi.commoninterfacelib.permission.IntentUtil;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseActivity;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;

import app.util5.StringUtils;
import app.scan.overlay.CaptureController;
import app.scan.overlay.ScanResult2;
import app.logging.Logger;
import app.logging.LoggerFactory;
import sdk.session.SessionIdHolder;
import ui.callback.UiCallbacks;
import ui.tip.ActivityUtils;
import scan.activity.ScanActivityCloseClickListener;
import scan.activity.ScanActivityDialogExitListener;
import scan.activity.ScanActivityOverlayRemover;
import scan.activity.ScanActivityPermissionCheckTask;
import scan.activity.ScanActivityPermissionResultHandler;
import scan.activity.ScanActivityPreviewCallback;
import scan.activity.ScanActivityProximitySensorListener;
import scan.activity.ScanActivityResultListener;
import scan.activity.ScanActivityTorchListener;

import java.util.UUID;

/**
 * BaseQrCodeScanActivity
 * [扫码]
 */
public abstract class BaseQrCodeScanActivity extends TheOneBaseActivity implements UiCallbacks.ViewCallback, UiCallbacks.ResultListener, UiCallbacks.StateListener {

    public static final float SCAN_CORNER_SIZE = 40.0f;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1008;

    public Logger logger = LoggerFactory.getLogger("BaseQrCodeScanActivity");
    public CaptureController captureManager;

    public AlertDialog permissionDialog;
    /**
     * Tracks the requested torch state; set by toggleTorch and by helpers through setTorchOn, and
     * read by releaseCapture to switch the torch off during teardown.
     */
    public boolean torchOn;

    public View loadingView;
    public DecoratedBarcodeView barcodeView;

    public Sensor lightSensor;
    /**
     * Set only when toggleTorch turns the torch off and cleared when the light sensor is
     * unregistered; helpers read it through isTorchSuspended.
     */
    public boolean torchSuspended;
    public SensorManager sensorManager;
    /**
     * Gate for onResume: capture is resumed only after a permission helper has set this through
     * setResumePending.
     */
    public boolean pendingResume;
    /**
     * Bound to the main looper, so anything posted here, including the delayed overlay remover,
     * runs on the UI thread; helpers obtain it through getUiHandler.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so showUnauthedDialog does not stack a second dialog and dismissUnauthedDialog can
     * remove the current one.
     */
    public AlertDialogFragment unauthedDialog = null;
    public SensorEventListener lightSensorListener = new ScanActivityProximitySensorListener(this);
    public ViewfinderView viewfinderView;

    /**
     * 相机是否可用
     */
    public static boolean isCameraAvailable() {
        // Probes the default camera by opening it and writing its own parameters back; both must
        // succeed for true. Any exception, such as Camera.open failing to connect, leaves the
        // result false.
        Camera camera = null;
        boolean isAvailbale = false;
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setParameters(camera.getParameters());
                isAvailbale = true;
            }
        } catch (Exception e) {
            isAvailbale = false;
        }
        // Release is attempted whenever the camera was opened, even after setParameters failed, so
        // the probe does not keep the device; a failed release is only printed.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAvailbale;

    }

    private void initCameraAsync() {
        // Runs the permission-check task off the main thread on the shared AsyncTask pool.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ScanActivityPermissionCheckTask(this));
    }

    @RequiresApi(api = 23)
    private void checkCameraPermission() {
        // Already granted goes straight to the async check; otherwise the system prompt is shown
        // and its answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
        if (PermissionUtil.checkPermissionAllGranted(getApplicationContext(), new String[]{Manifest.permission.CAMERA})) {
            initCameraAsync();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * No-op unless a light sensor was registered; the manager is fetched again if absent so
     * unregisterListener never runs on null, and torchSuspended is reset together with the sensor.
     */
    private void unregisterLightSensor() {
        if (lightSensor != null) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
            }
            sensorManager.unregisterListener(lightSensorListener);
            lightSensor = null;
            torchSuspended = false;
        }
    }

    /**
     * Returns false here, so registerLightSensor does nothing unless a subclass overrides this to
     * return true.
     */
    public boolean shouldUseLightSensor() {
        return false;
    }

    /**
     * Pauses before destroying, then nulls the field so onResume skips the destroyed controller.
     */
    private void releaseCapture() {
        if (captureManager != null) {
            captureManager.pause();
            captureManager.destroy();
            captureManager = null;
        }
        // Turns the torch off through the barcode view before the screen goes away; torchOn itself
        // is left unchanged.
        if (torchOn) {
            barcodeView.setTorchOff();
        }
        unregisterLightSensor();
    }


    private void registerLightSensor() {
        if (shouldUseLightSensor()) {
            sensorManager = (SensorManager) (getApplicationContext().getSystemService(SENSOR_SERVICE));
            // getDefaultSensor yields null on devices without a light sensor; then nothing is
            // registered and unregisterLightSensor stays a no-op.
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void initCapture() {
        // The controller is bound to barcodeView, so initViews must run before this; the result
        // and preview listeners wrap this activity.
        captureManager = new CaptureController(this, barcodeView);
        captureManager.setResultListener(new ScanActivityResultListener(this));
        captureManager.setPreviewCallback(new ScanActivityPreviewCallback(this));
        registerLightSensor();
    }

    public int getLayoutId() {
        return R.layout.a_qr_code_scan;
    }

    public abstract int getCustomViewLayoutId();

    public abstract void onViewsReady();

    /**
     * Containers are filled before lookups, and onViewsReady runs last so subclass code sees
     * barcodeView, viewfinderView and loadingView already assigned.
     */
    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        //children view
        if (getCustomViewLayoutId() != 0) {
            // A layout id of 0 means the subclass adds no view of its own.
            inflater.inflate(getCustomViewLayoutId(), (ViewGroup) findViewById(R.id.qr_code_custom_view));
        }
        //part1 loading view
        inflater.inflate(getLoadingLayoutId(), (ViewGroup) findViewById(R.id.zxing_barcode_loading));
        //part2 : bs
        barcodeView = findViewById(R.id.bv_scanner_container);
        barcodeView.setTorchListener(new ScanActivityTorchListener(this));
        viewfinderView = findViewById(R.id.zxing_viewfinder_view);
        viewfinderView.setAnimeFlag(false);
        initLoadingView();
        onViewsReady();
    }

    /**
     * Flips torchOn and drives the barcode view to match; only the on-to-off path marks
     * torchSuspended.
     */
    public void toggleTorch() {
        if (torchOn) {
            torchSuspended = true;
            barcodeView.setTorchOff();
            torchOn = false;
        } else {
            barcodeView.setTorchOn();
            torchOn = true;
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, or while a dialog is already attached,
     * so repeated denials show just one. The dialog is non-cancelable; its positive button,
     * handled by ScanActivityDialogExitListener, is the way out.
     */
    public void showUnauthedDialog() {
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        if (unauthedDialog != null && unauthedDialog.isAdded()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getApplicationContext());
        builder.setIcon(AlertController.IconType.INFO);
        builder.setCancelable(false);
        String title = StringUtils.getString(getApplicationContext(), R.string.qr_code_unauthed_dialog_title);
        builder.setTitle(title);
        String confirmText = StringUtils.getString(getApplicationContext(), R.string.qr_code_unauthed_dialog_confirm_txt);
        builder.setPositiveButtonDefault();
        builder.setPositiveButton(confirmText, new ScanActivityDialogExitListener(this));
        unauthedDialog = builder.create();
        unauthedDialog.show(getSupportFragmentManager(), "showUauthedDialog");
    }

    @Override
    public void finish() {
        super.finish();
        // Drops pending posts such as the overlay remover from removeLoadingViewDelayed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void dismissPermissionDialog() {
        // Any exception thrown by dismiss is printed and swallowed.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            try {
                permissionDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissUnauthedDialog() {
        if (unauthedDialog != null && unauthedDialog.isAdded()) {
            // The state-loss variant also works after the state has been saved; clearing the field
            // lets showUnauthedDialog build a new dialog later.
            unauthedDialog.dismissAllowingStateLoss();
            unauthedDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly through finish, which also clears pending handler posts.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh random session id is set each time the screen is created, before any view or
        // capture is built.
        SessionIdHolder.setSessionId(UUID.randomUUID().toString());
        setContentView(getLayoutId());
        initViews();
        initCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCapture();
    }

    @Override
    public void onPause() {
        super.onPause();
        // captureManager is set in onCreate and nulled only in onDestroy, so it is present at this
        // point of the lifecycle.
        captureManager.pause();
        dismissPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logger.debug("onRequestPermissionsResult");
        // Results that arrive while the activity is finishing or destroyed are dropped.
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return;
        }
        // An empty grantResults means the request was interrupted, so nothing is handed off; the
        // handler receives the raw arrays on the thread pool.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new ScanActivityPermissionResultHandler(this, grantResults, permissions));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // captureManager is null once releaseCapture has run, hence the second check.
        if (pendingResume && captureManager != null) {
            captureManager.resume();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the permission is checked again after the user returns from
        // elsewhere.
        checkCameraPermission();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void removeLoadingViewDelayed() {
        // Removes the loading overlay 100 ms later on the main looper; finish clears this post if
        // the activity closes first.
        uiHandler.postDelayed(new ScanActivityOverlayRemover(this), 100);
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.zxing_qr_code_loading;//custom layout
    }

    public void initLoadingView() {
        loadingView = findViewById(R.id.zxing_rl_surface_loading);
    }

    public void showPermissionRationale(@NonNull String[] permission) {
        // Only permission[0] is read, so callers must pass a non-empty array; the dialog is kept
        // so onPause can dismiss it.
        permissionDialog = IntentUtil.showPermissionDialog(this, permission[0],
                new ScanActivityCloseClickListener(this));
    }

    // Entry points used by the scan.activity helpers
    public static Logger getLogger(BaseQrCodeScanActivity activity) {
        return activity.logger;
    }

    public static Handler getUiHandler(BaseQrCodeScanActivity activity) {
        return activity.uiHandler;
    }

    public static DecoratedBarcodeView getBarcodeView(BaseQrCodeScanActivity activity) {
        return activity.barcodeView;
    }

    public static boolean isTorchOn(BaseQrCodeScanActivity activity) {
        return activity.torchOn;
    }

    public static void setTorchOn(BaseQrCodeScanActivity activity, boolean torchOn) {
        activity.torchOn = torchOn;
    }

    public static boolean isTorchSuspended(BaseQrCodeScanActivity activity) {
        return activity.torchSuspended;
    }

    public static void setResumePending(BaseQrCodeScanActivity activity, boolean pendingResume) {
        activity.pendingResume = pendingResume;
    }

    /**
     * Forwards the scan result to onCallback from the implemented UiCallbacks interfaces.
     */
    public void handleResult(ScanResult2 result) {
        onCallback(result);
    }

    public void onPreviewStarted() {
        // Preview start triggers the delayed removal of the loading overlay.
        removeLoadingViewDelayed();
    }

    public void onTorchStateChanged(boolean torchOn) {
        // Reports the new torch state through the UiCallbacks onResult method.
        onResult(torchOn);
    }
}
