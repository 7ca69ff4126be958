/*
 * Shows a live camera preview, takes a licence photo through the presenter and displays or
 * forwards the recognised vehicle data. The presenter drives the camera through getSurfaceHolder
 * and reports back through onIdentifySuccess, onIdentifyFail or onCameraError. initView runs only
 * with camera permission. Without it, it disables preview and requests permission, and
 * onPermissionGranted calls it again. The identify button's Boolean tag switches it between taking
 * a picture and resetting for another try after any result. Results leave as
 * EventMsgDrivingLicenseIdentResult on the default EventBus. Full results go out at once; partial
 * ones wait for the ensure button. The back button and back key both post a null result with
 * update set to false.
 */
package com.garmetro.garvilix.priteren.pic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didichuxing.didiam.foundation.mvp.PBaseActivity;
import com.didichuxing.didiam.foundation.util.ToastUtil;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarInfoItem;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照获取行驶证图片，并进行视觉识别
 */

public class IdenDriLiByTakePicActivity extends PBaseActivity implements TakePicIdentContract.IdentView {

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private TakePicIdentContract.IdentPresenter presenter = new TakePicIdentPresenter();
    private SurfaceView previewView;
    private View backButton;
    private TextView takePicHintText;
    private TextView ensureButton;
    private View identifyButton;
    private View identifyAgainButton;
    private View carResultLayout;
    private View noUsedView;
    private TextView carPlateText;
    private TextView brandText;
    private View placeholderView;
    private TextView vinText;
    private TextView engineNumText;
    private TextView registerDateText;
    private View contentLayout;
    private View noIdentifyHintLayout;
    private TextView noIdentifyHintText;
    private CarInfoItem carInfo;

    /**
     * Runs the delayed preview start; its callbacks are removed in onDestroy so it cannot touch
     * views or the camera afterwards.
     */
    private Handler handler = new Handler();

    int mFlag;

    boolean carOwnerIdent = false;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Defaults to false when the extra is absent.
        carOwnerIdent = intent.getBooleanExtra("car_owner_ident", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the preview layout is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_iden_dri_license);
        initView();
    }

    @Override
    protected void setupPresenter() {
        attachPresenter(presenter, this);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // previewView is only bound in the permission-granted branch of initView, so the presenter
        // must not ask for the holder before that.
        return previewView.getHolder();
    }

    @Override
    public void onCameraError(Exception e) {
        // Not cancellable, so the user must pick a button, and both buttons finish the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setMessage("请确认当前设备是否有摄像头或者摄像头的权限是否打开?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog1,

                                int which) {

                // Opens the general system settings page, then closes this screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);

                startActivity(intent);

                dialog1.dismiss();

                IdenDriLiByTakePicActivity.this.finish();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,

                                int which) {
                dialog.dismiss();

                IdenDriLiByTakePicActivity.this.finish();

            }
        });

        dialog.show();
    }

    @Override
    public void onIdentifySuccess(CarInfoItem info) {
        carInfo = info;
        // Same rule as the gallery screen: plate, VIN, brand and engine number must all be present
        // to post and close immediately; regTime is optional.
        if (!(TextUtils.isEmpty(info.plateNo) || TextUtils.isEmpty(info.vin) || TextUtils.isEmpty(info.brandName)
                || TextUtils.isEmpty(info.engineNo))) {
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
            finish();
            ToastUtil.show("识别成功");
            return;
        }

        // Partial result: each row is cleared, then shown only when its field is non-empty.
        ensureButton.setVisibility(View.VISIBLE);
        ensureButton.setText(R.string.ok);
        carResultLayout.setVisibility(View.VISIBLE);
        carPlateText.setText("");
        if (!TextUtils.isEmpty(info.plateNo)) {
            carPlateText.setVisibility(View.VISIBLE);
            carPlateText.setText(getString(R.string.car_plate) + info.plateNo);
        } else {
            carPlateText.setVisibility(View.GONE);
        }
        vinText.setText("");
        if (!TextUtils.isEmpty(info.vin)) {
            vinText.setVisibility(View.VISIBLE);
            vinText.setText(getString(R.string.car_vin_str) + info.vin);
        } else {
            vinText.setVisibility(View.GONE);
        }
        brandText.setText("");
        if (!TextUtils.isEmpty(info.brandName)) {
            brandText.setVisibility(View.VISIBLE);
            brandText.setText(getString(R.string.car_brand) + info.brandName);
        } else {
            brandText.setVisibility(View.GONE);
        }
        registerDateText.setText("");
        if (!TextUtils.isEmpty(info.regTime)) {
            registerDateText.setVisibility(View.VISIBLE);
            // The raw regTime is passed through DateUtil.format before display.
            registerDateText.setText(getString(R.string.register_date) +
                    com.didichuxing.didiam.foundation.util.DateUtil.format(info.regTime));
        } else {
            registerDateText.setVisibility(View.GONE);
        }
        engineNumText.setText("");
        if (!TextUtils.isEmpty(info.engineNo)) {
            engineNumText.setVisibility(View.VISIBLE);
            engineNumText.setText(getString(R.string.car_engine_num) + info.engineNo);
        } else {
            engineNumText.setVisibility(View.GONE);
        }

        takePicHintText.setVisibility(View.GONE);
        noIdentifyHintLayout.setVisibility(View.GONE);
        // After any result, the next tap on the identify button resets for another try instead of
        // taking a picture.
        identifyButton.setTag(true);
        identifyAgainButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onIdentifyFail(String content) {
        ensureButton.setVisibility(View.VISIBLE);
        // carInfo keeps its previous value, so the ensure button posts the last success or null.
        ensureButton.setText(R.string.manual_edit);

        carResultLayout.setVisibility(View.VISIBLE);
        carPlateText.setVisibility(View.GONE);
        vinText.setVisibility(View.GONE);
        brandText.setVisibility(View.GONE);
        registerDateText.setVisibility(View.GONE);
        engineNumText.setVisibility(View.GONE);

        takePicHintText.setVisibility(View.GONE);
        noIdentifyHintLayout.setVisibility(View.VISIBLE);
        identifyButton.setTag(true);
        identifyAgainButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void initView() {
        // Views are bound and the camera is set up only with permission; onPermissionGranted calls
        // this method again so this branch runs then.
        if (hasPermission(CAMERA_PERMISSION)) {
            super.initView();

            contentLayout=findViewById(R.id.content_layout);
            noUsedView=findViewById(R.id.no_used_view);

            previewView = (SurfaceView) findViewById(R.id.preview_view);
            // Legacy surface type that older Android versions need for camera preview; newer
            // versions ignore it.
            previewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors handleBackPressed, plus cleanUp, so both ways out post the same
                    // update=false event.
                    cleanUp();
                    EventMsgDrivingLicenseIdentResult eventMsgCarAuthStatus=
                            new EventMsgDrivingLicenseIdentResult(null);
                    eventMsgCarAuthStatus.update=false;
                    EventBus.getDefault().post(eventMsgCarAuthStatus);
                    finish();
                }
            });
            ensureButton = (TextView) findViewById(R.id.no_ensure_btn);
            ensureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
                    finish();
                }
            });

            identifyButton = findViewById(R.id.identify);
            identifyAgainButton = findViewById(R.id.identify_again);
            // Tag false means the next tap takes a picture; true means it resets the screen and
            // restarts the preview.
            identifyButton.setTag(false);
            identifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the presenter is still identifying, so no second
                    // capture or reset can overlap it.
                    if (presenter.isIdentifying()) {
                        return;
                    }
                    if ((boolean) identifyButton.getTag()) { //重新识别
                        takePicHintText.setVisibility(View.VISIBLE);
                        ensureButton.setVisibility(View.GONE);
                        carResultLayout.setVisibility(View.GONE);
                        presenter.clearResult();
                        presenter.restartPreview();
                        identifyButton.setTag(false);
                    } else { //拍照识别
                        presenter.takePicture();
                    }
                }
            });
            carResultLayout = findViewById(R.id.car_result_layout);
            carPlateText = (TextView) findViewById(R.id.car_plate);
            brandText = (TextView) findViewById(R.id.brand);
            vinText = (TextView) findViewById(R.id.vin);
            engineNumText = (TextView) findViewById(R.id.engine_num);
            registerDateText = (TextView) findViewById(R.id.register_date);
            noIdentifyHintText = (TextView) findViewById(R.id.no_identify_hint);
            noIdentifyHintLayout = findViewById(R.id.no_identify_hint_layout);
            takePicHintText = (TextView) findViewById(R.id.takepic_hint);

            //根据布局的显示触发startPreview
            presenter.initCamera();
            // Preview is enabled only 100 ms after initCamera, once the trigger view is hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.trigger_surface_change).setVisibility(View.GONE);
                    presenter.setPreviewEnabled(true);
                }
            }, 100);
        } else {
            // Preview stays off until the permission result arrives through onPermissionGranted,
            // onPermissionDenied or onPermissionNeverAskAgain.
            presenter.setPreviewEnabled(false);
            requestPermission(CAMERA_PERMISSION, false);
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Returning true marks the back press handled after posting the null, update=false result.
        super.handleBackPressed();
        EventMsgDrivingLicenseIdentResult eventMsgCarAuthStatus=
                new EventMsgDrivingLicenseIdentResult(null);
        eventMsgCarAuthStatus.update=false;
        EventBus.getDefault().post(eventMsgCarAuthStatus);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then pending callbacks are dropped, so the delayed
        // setPreviewEnabled cannot run after release.
        presenter.release();
        handler.removeCallbacksAndMessages(null);
        this.cleanUp();
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permission) {
        super.onPermissionGranted(permission);
        // Re-entering initView now takes the granted branch and starts the camera.
        if (containsPermission(permission, CAMERA_PERMISSION)) {
            initView();
        }
    }

    @Override
    public void onPermissionDenied(@NonNull String[] permission) {
        super.onPermissionDenied(permission);
        // Without camera permission the screen has no use, so it closes.
        if (containsPermission(permission, CAMERA_PERMISSION)) {
            this.finish();
        }
    }

    @Override
    public void onPermissionNeverAskAgain(@NonNull String permission) {
        super.onPermissionRejected(permission);
        // When the camera permission is permanently refused, a dialog offers this app's details
        // page in system settings (the screen stays open) or cancels and finishes.
        if (CAMERA_PERMISSION.equals(permission)) {
            AppRouter.getInstance().showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    IdenDriLiByTakePicActivity.this.startActivity(intent);
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    IdenDriLiByTakePicActivity.this.finish();
                }
            });
        }
    }


}
