/*
 * Picks an image from the system gallery, shows it, and displays the vehicle fields the presenter
 * recognizes in it. onCreate reads the car_owner_ident extra, launches the picker and binds the
 * views in showEmpty. onActivityResult then decodes the chosen image, rotates it by its MediaStore
 * orientation, shows it and posts UpdateResultRunnable 300 ms later. The presenter answers through
 * onCarInfo or onError. A result with plate, VIN, brand and engine number is posted on EventBus as
 * EventMsgDrivingLicenseIdentResult and the screen closes, while anything less is shown row by
 * row. Back press and a cancelled pick also post a result event with null car info.
 */
package com.didichuxing.didiam.bizcarcenter.pic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.foundation.mvp.PBaseActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import app.telrerex.RecognizeContract;
import app.telrerex.ResultConfirmClickListener;
import app.telrerex.PickPhotoClickListener;
import app.telrerex.PickPhotoRetryClickListener;
import app.telrerex.UpdateResultRunnable;
import app.telrerex.RecognizePresenter;
import app.util4.DateUtils;
import app.util4.BitmapCompressor;
import app.util4.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片选取
 */
@Router(path = "/priteren/iden_drili_by_pic")
public class IdenDriLiByPictureActivity extends PBaseActivity implements RecognizeContract.RecognizeView {
    /**
     * Hidden once a picture is chosen, and shown again by onCarInfo, or by onError when
     * carOwnerIdent is false.
     */
    public View contentLayout;

    public TextView noEnsureButton;
    public TextView reidentifyButton;    // 重新识别按钮
    public TextView reidentify1Button;   // 重新识别按钮1
    public TextView carPlateView;        // 车牌号
    public TextView vinView;             // vin 车架号
    public TextView brandView;           // 品牌型号
    public TextView registerDateView;    // 注册日期
    public TextView engineNumView;       // 发动机号
    public TextView noIdentifyHintView;  // 未识别到
    public TextView noIdentifyHint1View; // 未识别到
    public View reidentifyLayout;        // 重新识别布局
    public ImageView identifyPictureView; // 识别的图片

    public View identifyResultView; // 识别结果视图

    /**
     * onActivityResult accepts both request codes. onCreate launches the picker only with
     * pickRequestCode, and only that code treats a null result as a cancel.
     */
    public final int galleryRequestCode = 0x02;
    public final int pickRequestCode = 0x03;

    /**
     * Rotated picture shown on screen. It is recycled in onDestroy, so nothing may use it after
     * the activity is destroyed.
     */
    public Bitmap pictureBitmap;
    public int pictureRotation;
    /**
     * Last result passed to onCarInfo, complete or partial; null until the first one arrives.
     */
    public CarInfoItem carInfo;

    public static final String SYSTEM_GALLERY_EXTRA = "extra_to_system_gallery_view";

    /**
     * Typed as the contract's ImageCallback and bound to this view in initViews.
     */
    public RecognizeContract.ImageCallback presenter = new RecognizePresenter();

    @Override
    public boolean handleBackPress() {  // 取消识别，通知结果无更新
        super.handleBackPress();
        // Unlike the cancelled-pick event in onActivityResult, this one sets update to false
        // explicitly.
        EventMsgDrivingLicenseIdentResult result = new EventMsgDrivingLicenseIdentResult(null);
        result.update = false;
        EventBus.getDefault().post(result);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is checked before the result code, so a picker closed without data ends the
        // activity whatever result code came back.
        if (data == null && requestCode == pickRequestCode) {
            // 用户取消了选图
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(null));
            finish();
            return;
        }
        // Anything else, such as a gallery result with no data or a result other than RESULT_OK,
        // is ignored and the screen stays as it is.
        if ((requestCode == galleryRequestCode || requestCode == pickRequestCode) && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();

            try {
                // The content panel is hidden before decoding, so if decoding yields null it stays
                // hidden and only the empty picture view shows.
                contentLayout.setVisibility(View.GONE);
                identifyPictureView.setVisibility(View.VISIBLE);

                Bitmap bitmap;
                // try-with-resources closes the stream even when decodeStream fails. A failure to
                // open the URI reaches the IOException handler below.
                try (InputStream stream = getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(stream, null, null);
                }
                if (bitmap != null) {
                    // The angle comes from MediaStore; getImageOrientation falls back to 0 when
                    // the query fails.
                    pictureBitmap = BitmapCompressor.rotateBitmap(bitmap, getImageOrientation(uri));
                    identifyPictureView.setImageBitmap(pictureBitmap);
                    // The Handler uses the main thread's looper, since onActivityResult runs
                    // there. The runnable gets this activity and runs 300 ms after the picture is
                    // set.
                    new Handler().postDelayed(new UpdateResultRunnable(this), 300);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A failure to open the image goes to onError with no message, which switches the
                // screen to the manual edit state.
                onError(null);
            }
        }
    }

    /**
     * Starts true and is read only in onCreate, which launches the picker when it is set.
     */
    public boolean launchPickerOnCreate = true;
    /**
     * Taken from the car_owner_ident extra and false when absent. When true, onError leaves the
     * hints and result panels hidden.
     */
    public boolean carOwnerIdent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iden_dri_license_picture);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                carOwnerIdent = getIntent().getExtras().getBoolean("car_owner_ident", false);
            }
        }
        if (launchPickerOnCreate) {
            // The picker starts before showEmpty binds the views. Its result arrives later through
            // onActivityResult, and by then the fields are set.
            pickImage(this, pickRequestCode);
        }
        showEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pictureBitmap != null) {
            pictureBitmap.recycle();
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        contentLayout = findViewById(R.id.content_layout);

        noEnsureButton = findViewById(R.id.no_ensure_btn);
        noEnsureButton.setOnClickListener(new ResultConfirmClickListener(this));
        carPlateView = findViewById(R.id.car_plate);
        brandView = findViewById(R.id.brand);
        vinView = findViewById(R.id.vin);
        engineNumView = findViewById(R.id.engine_num);
        registerDateView = findViewById(R.id.register_date);
        noIdentifyHintView = findViewById(R.id.no_identify_hint);
        noIdentifyHint1View = findViewById(R.id.no_identify_hint1);
        reidentifyLayout = findViewById(R.id.reidentify_layout);
        reidentifyButton = findViewById(R.id.reidentify);
        reidentifyButton.setOnClickListener(new PickPhotoClickListener(this));
        reidentify1Button = findViewById(R.id.reidentify1);
        reidentify1Button.setOnClickListener(new PickPhotoRetryClickListener(this));
        identifyPictureView = findViewById(R.id.identify_picture);
        identifyResultView = findViewById(R.id.identify_result);
    }

    @Override
    public void onError(String message) {

        noEnsureButton.setVisibility(View.VISIBLE);
        noEnsureButton.setText(R.string.manual_edit);

        carPlateView.setVisibility(View.GONE);
        vinView.setVisibility(View.GONE);
        brandView.setVisibility(View.GONE);
        registerDateView.setVisibility(View.GONE);
        engineNumView.setVisibility(View.GONE);

        // In car owner mode the hints and panels are not made visible, so after a picked image the
        // content layout stays hidden.
        if (!carOwnerIdent) {
            noIdentifyHintView.setVisibility(View.VISIBLE);
            noIdentifyHint1View.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            identifyResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        bindPresenter(presenter, this);
    }

    /**
     * Reads the ORIENTATION column of the first row for the picked URI. A null or closed cursor,
     * or any exception while querying or reading, gives 0.
     */
    private int getImageOrientation(Uri uri) {
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        try {
            Cursor cur = this.managedQuery(uri, orientationColumn, null, null, null);
            if (cur != null && !cur.isClosed()) {
                cur.moveToFirst();
                return cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Opens the system image picker for a result under act_code. A null activity does nothing. If
     * no app can handle the intent, the exception is swallowed and no result is ever delivered.
     */
    public void pickImage(Activity activity, int act_code) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, act_code);
            return;
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Posts and finishes when plate, VIN, brand and engine number are all non-empty; the
     * registration time is not required. Otherwise each row is cleared, then shown with its label
     * and value, or hidden when the value is empty. For example, a plate and a VIN with empty
     * brand, registration and engine fields show two rows and hide three.
     */
    @Override
    public void onCarInfo(CarInfoItem item) {
        // 设置车辆信息
        carInfo = item;

        // 车牌号，VIN码，车辆品牌，发动机号都识别到时直接返回结果
        if (!(TextUtils.isEmpty(carInfo.plateNo) || TextUtils.isEmpty(carInfo.vin) || TextUtils.isEmpty(carInfo.brandName) || TextUtils.isEmpty(carInfo.engineNo))) {
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
            finish();
            ToastUtils.showShortToast("识别成功");
            return;
        }

        // For a partial result the same button reads OK instead of manual edit.
        noEnsureButton.setVisibility(View.VISIBLE);
        noEnsureButton.setText(R.string.ok);

        carPlateView.setText("");
        if (!TextUtils.isEmpty(item.plateNo)) {
            carPlateView.setVisibility(View.VISIBLE);
            carPlateView.setText(getString(R.string.car_plate) + item.plateNo);
        } else {
            carPlateView.setVisibility(View.GONE);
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
            // regTime is passed to DateUtils.normalizeDate before display, not shown raw.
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
        // Hints left by an earlier onError are hidden again, even when every field is empty.
        noIdentifyHintView.setVisibility(View.GONE);
        noIdentifyHint1View.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        identifyResultView.setVisibility(View.VISIBLE);
    }

    // Accessors used by the click listeners and runnables of app.telrerex
    public static RecognizeContract.ImageCallback getPresenter(IdenDriLiByPictureActivity activity) {
        return activity.presenter;
    }

    public static Bitmap getPictureBitmap(IdenDriLiByPictureActivity activity) {
        return activity.pictureBitmap;
    }

    public static CarInfoItem getCarInfo(IdenDriLiByPictureActivity activity) {
        return activity.carInfo;
    }
}
