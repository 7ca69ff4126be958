/*
 * Full-screen camera screen that shows the vehicle fields its presenter recognizes. onCreate reads
 * the car_owner_ident extra, and showEmpty requests the camera permission with ViewInitCallback as
 * the callback. The view fields are assigned only through the static setters. The presenter is
 * bound in initViews, gets the preview surface from getSurfaceHolder, and reports back via
 * onCarInfo, onError or onException. A complete result is posted on EventBus and closes the
 * screen, while a partial one is shown row by row. onDestroy releases the camera, drops pending
 * handler work and tears down the view.
 */
package com.didichuxing.didiam.bizcarcenter.pic;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.foundation.mvp.PBaseActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import app.telrerex.CameraContract;
import app.telrerex.CarIdenPresenter;
import app.telrerex.PermissionSettingsListener;
import app.telrerex.DialogDismissListener;
import app.telrerex.ViewInitCallback;
import app.permission2.PermissionHelper;
import app.util4.DateUtils;
import app.util4.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 行驶证拍照
 */
@Router(path = "/priteren/iden_drili_by_take_pic")
public class IdenDriLiByTakePicActivity extends PBaseActivity implements CameraContract.CameraView {
    /**
     * The only permission requested, in showEmpty.
     */
    public static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    /**
     * Null until setSurfaceView assigns it; getSurfaceHolder dereferences it.
     */
    public SurfaceView surfaceView;            // 拍照的视图
    public View backButton;
    public TextView confirmButton;
    public View identifyButton;
    public TextView plateView;                 // 车牌号
    public TextView vinView;                   // vin 车架号
    public TextView brandView;                 // 品牌型号
    public TextView engineNumView;             // 发动机号
    public TextView registerDateView;          // 注册日期
    public View retryView;
    public View resultLayout;
    public TextView unidentifiedHintView;
    public View manualEditView;
    public TextView pictureHintView;
    public View overlayLayout;
    public View spacerView;
    public View unusedView;

    public int scanState;
    /**
     * Last result passed to onCarInfo, complete or partial; null until one arrives.
     */
    public CarInfoItem carInfo;
    /**
     * Released in onDestroy through releaseCamera.
     */
    public CameraContract.CameraPresenterView presenter = new CarIdenPresenter();
    /**
     * Read from the car_owner_ident extra in onCreate; false when the extra is missing.
     */
    public boolean carOwnerIdent = false;

    /**
     * Created on the thread that builds the activity and shared through getHandler. onDestroy
     * removes all its callbacks and messages.
     */
    public Handler handler = new Handler();

    @Override
    public boolean handleBackPress() {  // 取消识别，通知结果无更新
        super.handleBackPress();
        EventMsgDrivingLicenseIdentResult result = new EventMsgDrivingLicenseIdentResult(null);
        result.update = false;
        EventBus.getDefault().post(result);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_iden_dri_license);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                carOwnerIdent = getIntent().getExtras().getBoolean("car_owner_ident", false);
            }
        }
        // No views are bound here; showEmpty only starts the permission request.
        showEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is released first. Pending handler posts are removed next so none runs
        // against the torn-down views, and destroyView comes last.
        presenter.releaseCamera();
        handler.removeCallbacksAndMessages(null);
        destroyView();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The Chinese string is passed as the rationale for the camera request. The view fields
        // stay null until the static setters run, and onError, onCarInfo and getSurfaceHolder
        // dereference them.
        PermissionHelper.Companion.requestPermissions(this, new String[]{CAMERA_PERMISSION}, new String[]{"示例车服需要使用您的相机用于二维码扫描和拍照"}, new ViewInitCallback(this));
    }

    /**
     * Switches to manual-edit mode. identifyButton's tag becomes true here, as it does after a
     * partial result.
     */
    @Override
    public void onError(String str) {

        // The message may be null and is only logged. The confirm button reads manual edit, and
        // all five field rows and the picture hint are hidden.
        Log.e("onFailedIdentify", "String: " + str);
        confirmButton.setVisibility(View.VISIBLE);

        confirmButton.setText(R.string.manual_edit);
        resultLayout.setVisibility(View.VISIBLE);

        plateView.setVisibility(View.GONE);
        vinView.setVisibility(View.GONE);
        brandView.setVisibility(View.GONE);
        registerDateView.setVisibility(View.GONE);
        engineNumView.setVisibility(View.GONE);
        pictureHintView.setVisibility(View.GONE);
        manualEditView.setVisibility(View.VISIBLE);
        identifyButton.setTag(true);
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Throws a NullPointerException if called before setSurfaceView has run.
        return surfaceView.getHolder();
    }

    @Override
    public void initViews() {
        bindPresenter(presenter, this);
    }

    @Override
    public void onException(Exception e) {
        // Non-cancellable dialog shown for any camera exception, whose text does not include the
        // exception. Slots -1 and -2 are the positive and negative buttons, which go to the
        // settings and dismiss listeners.
        final AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.setMessage("请确认当前设备是否有摄像头或者摄像头的权限是否打开?");
        localAlertDialog.setButton(-1, "去设置", new PermissionSettingsListener(this));
        localAlertDialog.setButton(-2, "取消", new DialogDismissListener(this));
        localAlertDialog.show();
    }

    @Override
    public void onCarInfo(CarInfoItem item) {
        carInfo = item;

        // 车牌号，VIN码，车辆品牌，发动机号都识别到时直接返回结果
        if (!(TextUtils.isEmpty(carInfo.plateNo) || TextUtils.isEmpty(carInfo.vin) || TextUtils.isEmpty(carInfo.brandName) || TextUtils.isEmpty(carInfo.engineNo))) {
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
            finish();
            ToastUtils.showShortToast("识别成功");
            return;
        }

        // For a partial result the confirm button reads OK and the result panel shows. Each row is
        // cleared, then filled or hidden by its own field.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.ok);
        resultLayout.setVisibility(View.VISIBLE);
        plateView.setText("");
        if (!TextUtils.isEmpty(item.plateNo)) {
            plateView.setVisibility(View.VISIBLE);
            plateView.setText(getString(R.string.car_plate) + item.plateNo);
        } else {
            plateView.setVisibility(View.GONE);
        }
        vinView.setText("");
        if (!TextUtils.isEmpty(item.vin)) {
            vinView.setVisibility(View.VISIBLE);
            vinView.setText(getString(R.string.car_vin_str) + item.vin);
        } else {
            vinView.setVisibility(View.GONE);
        }
        brandView.setText("");
        if (!TextUtils.isEmpty(item.brandName)) {
            brandView.setVisibility(View.VISIBLE);
            brandView.setText(getString(R.string.car_brand) + item.brandName);
        } else {
            brandView.setVisibility(View.GONE);
        }
        registerDateView.setText("");
        if (!TextUtils.isEmpty(item.regTime)) {
            registerDateView.setVisibility(View.VISIBLE);
            // The registration time passes through DateUtils.normalizeDate before it is displayed.
            registerDateView.setText(getString(R.string.register_date) + DateUtils.normalizeDate(item.regTime));
        } else {
            registerDateView.setVisibility(View.GONE);
        }
        engineNumView.setText("");
        if (!TextUtils.isEmpty(item.engineNo)) {
            engineNumView.setVisibility(View.VISIBLE);
            engineNumView.setText(getString(R.string.car_engine_num) + item.engineNo);
        } else {
            engineNumView.setVisibility(View.GONE);
        }

        // Unlike onError, the manual edit view is hidden; the identify tag and the retry view are
        // set just as onError sets them.
        pictureHintView.setVisibility(View.GONE);
        manualEditView.setVisibility(View.GONE);
        identifyButton.setTag(true);
        retryView.setVisibility(View.VISIBLE);
    }

    // Accessors used by the permission callback and the click listeners of app.telrerex
    public static void setSurfaceView(IdenDriLiByTakePicActivity activity, SurfaceView view) {
        activity.surfaceView = view;
    }

    public static SurfaceView getSurfaceView(IdenDriLiByTakePicActivity activity) {
        return activity.surfaceView;
    }

    public static void setBackButton(IdenDriLiByTakePicActivity activity, View view) {
        activity.backButton = view;
    }

    public static View getBackButton(IdenDriLiByTakePicActivity activity) {
        return activity.backButton;
    }

    // The result callbacks show the OK button (no_ensure_btn) as confirmButton and hide the picture
    // hint (takepic_hint) as pictureHintView; they never read unidentifiedHintView (no_identify_hint).
    public static void setConfirmButton(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.confirmButton = view;
    }

    public static TextView getConfirmButton(IdenDriLiByTakePicActivity activity) {
        return activity.confirmButton;
    }

    /**
     * onError and onCarInfo both set this button's tag to true.
     */
    public static void setIdentifyButton(IdenDriLiByTakePicActivity activity, View view) {
        activity.identifyButton = view;
    }

    public static View getIdentifyButton(IdenDriLiByTakePicActivity activity) {
        return activity.identifyButton;
    }

    public static void setRetryView(IdenDriLiByTakePicActivity activity, View view) {
        activity.retryView = view;
    }

    public static void setResultLayout(IdenDriLiByTakePicActivity activity, View view) {
        activity.resultLayout = view;
    }

    public static View getResultLayout(IdenDriLiByTakePicActivity activity) {
        return activity.resultLayout;
    }

    public static void setPlateView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.plateView = view;
    }

    public static void setBrandView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.brandView = view;
    }

    public static void setVinView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.vinView = view;
    }

    public static void setEngineNumView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.engineNumView = view;
    }

    public static void setRegisterDateView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.registerDateView = view;
    }

    public static void setUnidentifiedHintView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.unidentifiedHintView = view;
    }

    public static void setManualEditView(IdenDriLiByTakePicActivity activity, View view) {
        activity.manualEditView = view;
    }

    public static void setPictureHintView(IdenDriLiByTakePicActivity activity, TextView view) {
        activity.pictureHintView = view;
    }

    public static TextView getPictureHintView(IdenDriLiByTakePicActivity activity) {
        return activity.pictureHintView;
    }

    public static void setOverlayLayout(IdenDriLiByTakePicActivity activity, View view) {
        activity.overlayLayout = view;
    }

    public static void setSpacerView(IdenDriLiByTakePicActivity activity, View view) {
        activity.spacerView = view;
    }

    public static CameraContract.CameraPresenterView getPresenter(IdenDriLiByTakePicActivity activity) {
        return activity.presenter;
    }

    /**
     * The same handler onDestroy clears, so work posted through it is dropped when the screen
     * closes.
     */
    public static Handler getHandler(IdenDriLiByTakePicActivity activity) {
        return activity.handler;
    }

    /**
     * Null before the first onCarInfo call.
     */
    public static CarInfoItem getCarInfo(IdenDriLiByTakePicActivity activity) {
        return activity.carInfo;
    }
}
