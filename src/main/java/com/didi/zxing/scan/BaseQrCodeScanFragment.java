/*
 * Fragment form of the scan screen. onCreateView sets a fresh session id and inflates the base
 * layout; onViewCreated builds the views, a CaptureController and a top tip view. onStart checks
 * the camera permission on the main thread. A grant, whether found at once or returned from
 * requestPermissions, sets cameraPermissionGranted and resumes the controller, and onResume
 * resumes only while that flag is set. A denial shows either the non-cancelable unauthed dialog or
 * the permission rationale dialog. Helpers in scan.activity reach state through the static
 * accessors and close the host through closeHostActivity.
 */
package com.didi.zxing.scan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.permission.IntentUtil;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.commoninterfacelib.permission.TheOneBaseFragment;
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
import ui.tip.TopTipView;
import scan.activity.ScanFragmentClickListener;
import scan.activity.ScanFragmentDialogConfirmListener;
import scan.activity.ScanFragmentOverlayRemover;
import scan.activity.ScanFragmentPreviewCallback;
import scan.activity.ScanFragmentProximitySensorListener;
import scan.activity.ScanFragmentResultListener;
import scan.activity.ScanFragmentTorchListener;

import java.util.UUID;

public abstract class BaseQrCodeScanFragment extends TheOneBaseFragment implements UiCallbacks.ViewCallback, UiCallbacks.ResultListener, UiCallbacks.StateListener {

    public static final float SCAN_CORNER_SIZE = 40.0f;

    public static final int REQUEST_CAMERA_PERMISSION = 1008;

    public Logger logger = LoggerFactory.getLogger("BaseQrCodeScanActivity");

    public CaptureController captureManager;

    /**
     * Once set it is never reset here, so every later onResume resumes capture.
     */
    public boolean cameraPermissionGranted;

    /**
     * Root of the inflated layout; every view lookup goes through it, so initViews and
     * initLoadingView need onCreateView to have run.
     */
    public View rootView;

    public AlertDialog permissionDialog;
    public boolean torchOn;

    public View loadingView;
    public DecoratedBarcodeView barcodeView;
    public Sensor lightSensor;

    public boolean torchSuspended;

    public SensorManager sensorManager;
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public AlertDialogFragment unauthedDialog = null;
    public SensorEventListener lightSensorListener = new ScanFragmentProximitySensorListener(this);
    public ViewfinderView viewfinderView;
    /**
     * Created in onViewCreated only when rootView is a ViewGroup; both uses are null-checked.
     */
    public TopTipView permissionTips;

    /**
     * 相机是否可用
     */
    public static boolean isCameraAvailable() {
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
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isAvailbale;

    }

    /**
     * Reads the permission again with ContextCompat even though the caller saw it granted: a
     * non-granted value shows the unauthed dialog instead of starting capture. A null context ends
     * the check silently.
     */
    private void onCameraPermissionChecked() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int value = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        logger.info("permission value：" + value);
        // not granted
        if (value != PackageManager.PERMISSION_GRANTED) {
            showUnauthedDialog();
        } else {
            cameraPermissionGranted = true;
            if (captureManager != null) {
                captureManager.resume();
            }
        }
    }

    @RequiresApi(api = 23)
    private void requestCameraPermission() {
        // Already granted is handled synchronously on the main thread. Otherwise the top tip is
        // shown and the fragment's own requestPermissions is used, so the answer comes to this
        // fragment's onRequestPermissionsResult.
        if (PermissionUtil.checkPermissionAllGranted(getContext(), new String[]{Manifest.permission.CAMERA})) {
            onCameraPermissionChecked();
        } else {
            if (permissionTips != null) {
                permissionTips.show(R.string.qr_code_scan_camera_permission_title_text, R.string.qr_code_scan_camera_permission_desc_text, 100L);
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * No-op without a registered sensor; the manager is fetched again from the application context
     * if needed, which requires an attached context.
     */
    private void unregisterLightSensor() {
        if (lightSensor != null) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getContext().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.unregisterListener(lightSensorListener);
            lightSensor = null;
            torchSuspended = false;
        }
    }

    public boolean shouldUseLightSensor() {
        return false;
    }

    /**
     * Pauses and destroys the controller, turns off a lit torch, drops the sensor, then removes
     * every uiHandler post so the delayed overlay remover cannot run after destruction.
     */
    private void releaseCapture() {
        if (captureManager != null) {
            captureManager.pause();
            captureManager.destroy();
            captureManager = null;
        }
        if (torchOn) {
            barcodeView.setTorchOff();
        }
        unregisterLightSensor();
        // Removes the delayed overlay remover from removeLoadingViewDelayed if it is still pending.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * getActivity is null once the fragment is detached; nothing is finished then.
     */
    private void finishHostActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void registerLightSensor() {
        if (shouldUseLightSensor()) {
            sensorManager = (SensorManager) (getContext().getSystemService(Context.SENSOR_SERVICE));
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private void initCapture() {
        // A repeated onViewCreated would otherwise leave the earlier controller running, so it is
        // paused and destroyed before being replaced.
        if (captureManager != null) {
            captureManager.pause();
            captureManager.destroy();
        }
        // Built with the host activity, so the fragment must be attached when this runs.
        captureManager = new CaptureController(getActivity(), barcodeView);
        captureManager.setResultListener(new ScanFragmentResultListener(this));
        captureManager.setPreviewCallback(new ScanFragmentPreviewCallback(this));
        registerLightSensor();
    }

    public int getLayoutId() {
        return R.layout.a_qr_code_scan;
    }

    public abstract int getCustomViewLayoutId();

    public abstract void onViewsReady();

    /**
     * onViewsReady fires only for a non-zero custom layout id, right after that layout is inflated
     * and before barcodeView, viewfinderView and loadingView are assigned, so an override cannot
     * rely on those fields.
     */
    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        //children view
        int layoutId = getCustomViewLayoutId();
        if (layoutId != 0) {
            inflater.inflate(layoutId, (ViewGroup) rootView.findViewById(R.id.qr_code_custom_view));
            onViewsReady();
        }
        //part1 loading view
        inflater.inflate(getLoadingLayoutId(), (ViewGroup) rootView.findViewById(R.id.zxing_barcode_loading));
        //part2 : bs
        barcodeView = rootView.findViewById(R.id.bv_scanner_container);
        barcodeView.setTorchListener(new ScanFragmentTorchListener(this));
        viewfinderView = rootView.findViewById(R.id.zxing_viewfinder_view);
        viewfinderView.setAnimeFlag(false);
        initLoadingView();
    }

    public void dismissPermissionDialog() {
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
            unauthedDialog.dismissAllowingStateLoss();
            unauthedDialog = null;
        }
    }

    /**
     * Only the on-to-off path marks torchSuspended; torchOn follows the requested state.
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
     * Skipped for a finishing host or an attached dialog; the non-cancelable dialog goes to the
     * fragment's own manager, and its positive button is handled by
     * ScanFragmentDialogConfirmListener.
     */
    public void showUnauthedDialog() {
        if (ActivityUtils.isFinishingOrDestroyed(getActivity())) {
            return;
        }
        if (unauthedDialog != null && unauthedDialog.isAdded()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getContext());
        builder.setIcon(AlertController.IconType.INFO);
        builder.setCancelable(false);
        String title = StringUtils.getString(getContext(), R.string.qr_code_unauthed_dialog_title);
        builder.setTitle(title);
        String confirmText = StringUtils.getString(getContext(), R.string.qr_code_unauthed_dialog_confirm_txt);
        builder.setPositiveButtonDefault();
        builder.setPositiveButton(confirmText, new ScanFragmentDialogConfirmListener(this));
        unauthedDialog = builder.create();
        unauthedDialog.show(getFragmentManager(), "showUauthedDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh random session id is set each time the view is created, before inflation.
        SessionIdHolder.setSessionId(UUID.randomUUID().toString());
        // attachToRoot is false because the framework adds the returned view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs in onDestroy rather than onDestroyView, so the controller lives until the
        // fragment itself is destroyed.
        releaseCapture();
    }

    @Override
    public void onPause() {
        super.onPause();
        // captureManager is null after releaseCapture, so the check is needed here.
        if (captureManager != null) {
            captureManager.pause();
        }
        dismissPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logger.debug("onRequestPermissionsResult");
        // Results are dropped when the fragment is detached, has no host, or the host is
        // finishing.
        if (isDetached()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ActivityUtils.isFinishingOrDestroyed(activity)) {
            return;
        }
        // The top tip is dismissed for any result of this request, including an empty one.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // dismiss camera permission tip
            if (permissionTips != null) {
                permissionTips.dismiss();
            }
            if (grantResults.length == 0) {
                return;
            }
            // RequestPermissionsResult may return with empty permissions and grantResults.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionGranted = true;
                if (captureManager != null) {
                    captureManager.resume();
                }
            } else {
                showPermissionRationale(permissions);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after a grant was seen by onCameraPermissionChecked or
        // onRequestPermissionsResult.
        if (cameraPermissionGranted && captureManager != null) {
            captureManager.resume();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so a permission granted while the user was away is picked up.
        requestCameraPermission();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initCapture();
        if (rootView instanceof ViewGroup) {
            // TopTipView needs a ViewGroup parent; with any other root the permission tips are
            // simply skipped.
            permissionTips = new TopTipView((ViewGroup) rootView);
        }
    }

    @Override
    public void removeLoadingViewDelayed() {
        // Removes the loading overlay 100 ms later; releaseCapture clears this post if the
        // fragment is destroyed first.
        uiHandler.postDelayed(new ScanFragmentOverlayRemover(this), 100);
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.zxing_qr_code_loading;//custom layout
    }

    public void initLoadingView() {
        loadingView = rootView.findViewById(R.id.zxing_rl_surface_loading);
    }

    public void showPermissionRationale(@NonNull String[] permission) {
        // Reads only permission[0] and keeps the dialog so onPause can dismiss it; getActivity
        // must be non-null, which onRequestPermissionsResult ensures before calling.
        permissionDialog = IntentUtil.showPermissionDialog(getActivity(), permission[0],
                new ScanFragmentClickListener(this));
    }

    // Entry points used by the scan.activity helpers
    public static void closeHostActivity(BaseQrCodeScanFragment fragment) {
        // Lets helpers close the host activity; a missing host is ignored.
        fragment.finishHostActivity();
    }

    public static Handler getUiHandler(BaseQrCodeScanFragment fragment) {
        return fragment.uiHandler;
    }

    public static DecoratedBarcodeView getBarcodeView(BaseQrCodeScanFragment fragment) {
        return fragment.barcodeView;
    }

    public static boolean isTorchOn(BaseQrCodeScanFragment fragment) {
        return fragment.torchOn;
    }

    public static void setTorchOn(BaseQrCodeScanFragment fragment, boolean torchOn) {
        fragment.torchOn = torchOn;
    }

    public static boolean isTorchSuspended(BaseQrCodeScanFragment fragment) {
        return fragment.torchSuspended;
    }

    public void handleResult(ScanResult2 result) {
        // Forwards the scan result to onCallback from the implemented UiCallbacks interfaces.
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
