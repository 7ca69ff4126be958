/*
 * Lets the user pick a licence photo from the gallery, shows it, and hands it to the presenter for
 * recognition, reporting the outcome to other screens as an EventMsgDrivingLicenseIdentResult on
 * the default EventBus. The gallery opens at creation (unless the extra is false), and the picked
 * image comes back through onActivityResult. There it is decoded, rotated by its MediaStore
 * orientation and shown, and identification starts 300 ms later. The presenter answers through
 * onIdentifySuccess or onIdentifyFail. A result with plate, VIN, brand and engine number is posted
 * at once and the screen closes. Otherwise the found fields are shown and the ensure button posts
 * carInfo. Leaving with back posts a null result with update set to false.
 */
package com.garmetro.garvilix.priteren.pic;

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

import com.didichuxing.didiam.foundation.mvp.PBaseActivity;
import com.didichuxing.didiam.foundation.util.BitmapUtil;
import com.didichuxing.didiam.foundation.util.ToastUtil;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarInfoItem;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 从相册选取行驶证图片，并进行视觉识别
 */

public class IdenDriLiByPictureActivity extends PBaseActivity implements PictureIdentContract.IdentView {

    /**
     * Intent extra key; when absent, parseIntent defaults it to true, so the gallery opens
     * immediately on create.
     */
    public static final String EXTRA_TO_SYSTEM_GALLERY_VIEW = "extra_to_system_gallery_view";

    /**
     * Used by both re-pick buttons; unlike requestCodeCamera, a cancelled pick with this code does
     * not close the screen.
     */
    private final int requestCodeGallery = 2;

    /**
     * Used for the gallery launched from onCreate; a null result for this code posts a null-info
     * event and finishes.
     */
    private final int requestCodeCamera = 3;
    int mFlag;
    private View contentLayout;
    private ImageView identifyPicture;
    private TextView plateText;
    private TextView vinText;
    private TextView engineNumText;
    private TextView registerDateText;
    private TextView brandText;

    private TextView ensureButton;
    private TextView noIdentifyHintText;
    private TextView noIdentifyHintText1;

    private TextView reidentifyButton;
    private TextView reidentifyButton1;

    private View identifyResult;
    private View reidentifyLayout;

    /**
     * Kept in a field so the delayed identify runnable and onDestroy can reach it; only assigned
     * when decoding succeeded.
     */
    private Bitmap rotatedBitmap;

    private PictureIdentContract.IdentPresenter presenter = new PictureIdentPresenter();

    private boolean toSystemGalleryView;

    private CarInfoItem carInfo;

    /**
     * When true, a failed identification hides the field rows but does not reveal the hint texts
     * or result panels.
     */
    boolean carOwnerIdent = false;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        toSystemGalleryView = intent.getBooleanExtra(EXTRA_TO_SYSTEM_GALLERY_VIEW, true);
        carOwnerIdent = intent.getBooleanExtra("car_owner_ident",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iden_dri_license_picture);
        // Opened before initView, but the picked image only arrives later in onActivityResult, by
        // which time the views are bound.
        if (toSystemGalleryView) {
            AppRouter.getInstance().openGallery(this, requestCodeCamera);
        }
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        contentLayout =findViewById(R.id.content_layout);
        ensureButton = (TextView) findViewById(R.id.no_ensure_btn);
        // Posts whatever carInfo holds: the last partial success, or null if nothing was ever
        // recognised (the manual-edit case).
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
                finish();
            }
        });
        plateText = (TextView) findViewById(R.id.car_plate);
        brandText = (TextView) findViewById(R.id.brand);
        vinText = (TextView) findViewById(R.id.vin);
        engineNumText = (TextView) findViewById(R.id.engine_num);
        registerDateText = (TextView) findViewById(R.id.register_date);

        noIdentifyHintText = (TextView) findViewById(R.id.no_identify_hint);
        noIdentifyHintText1= (TextView) findViewById(R.id.no_identify_hint1);

        reidentifyLayout = findViewById(R.id.reidentify_layout);
        reidentifyButton = (TextView) findViewById(R.id.reidentify);
        reidentifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.getInstance().openGallery(IdenDriLiByPictureActivity.this, requestCodeGallery);
            }
        });
        reidentifyButton1= (TextView) findViewById(R.id.reidentify1);
        reidentifyButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.getInstance().openGallery(IdenDriLiByPictureActivity.this, requestCodeGallery);
            }
        });
        identifyPicture = (ImageView) findViewById(R.id.identify_picture);
        identifyResult = findViewById(R.id.identify_result);
    }

    @Override
    protected boolean handleBackPressed() {
        // Returning true marks the back press handled; the update=false flag lets listeners tell a
        // plain exit from a delivered result.
        super.handleBackPressed();
        EventMsgDrivingLicenseIdentResult eventMsgCarAuthStatus=
                new EventMsgDrivingLicenseIdentResult(null);
        eventMsgCarAuthStatus.update=false;
        EventBus.getDefault().post(eventMsgCarAuthStatus);
        return true;
    }

    @Override
    protected void setupPresenter() {
        attachPresenter(presenter, this);
    }

    @Override
    public void onIdentifySuccess(CarInfoItem info) {
        carInfo = info;
        // All four of plate, VIN, brand and engine number must be non-empty to finish at once;
        // regTime is not required. With plate and VIN set but brand empty, control falls through
        // to the partial display below.
        if (!(TextUtils.isEmpty(info.plateNo) || TextUtils.isEmpty(info.vin) || TextUtils.isEmpty(info.brandName)
                || TextUtils.isEmpty(info.engineNo))) {
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(carInfo));
            finish();
            ToastUtil.show("识别成功");
            return;
        }
        ensureButton.setVisibility(View.VISIBLE);
        ensureButton.setText(R.string.ok);
        // Each row is cleared first and then shown only if its field is non-empty, so text from an
        // earlier attempt never lingers on a hidden row.
        plateText.setText("");
        if (!TextUtils.isEmpty(info.plateNo)) {
            plateText.setVisibility(View.VISIBLE);
            plateText.setText(getString(R.string.car_plate) + info.plateNo);
        } else {
            plateText.setVisibility(View.GONE);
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

        // Hides the failure hints a previous attempt may have shown, then reveals the panels that
        // onActivityResult hid.
        noIdentifyHintText.setVisibility(View.GONE);
        noIdentifyHintText1.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        identifyResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onIdentifyFail(String content) {
        // carInfo is left untouched, so the ensure button still posts the last successful result,
        // or null.
        ensureButton.setVisibility(View.VISIBLE);
        ensureButton.setText(R.string.manual_edit);

        plateText.setVisibility(View.GONE);
        vinText.setVisibility(View.GONE);
        brandText.setVisibility(View.GONE);
        registerDateText.setVisibility(View.GONE);
        engineNumText.setVisibility(View.GONE);
        if(!carOwnerIdent) {
            noIdentifyHintText.setVisibility(View.VISIBLE);
            noIdentifyHintText1.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            identifyResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers a cancelled first pick; the next condition also needs non-null data, so nothing
        // further runs in that case.
        if (data == null && requestCode == requestCodeCamera) {
            EventBus.getDefault().post(new EventMsgDrivingLicenseIdentResult(null));
            finish();
        }
        if ((requestCode == requestCodeCamera || requestCode == requestCodeGallery) && resultCode == RESULT_OK &&
                data != null) {
            Uri dataUri = data.getData();
            try {
                // Old results are hidden while the new picture is shown and identified.
                contentLayout.setVisibility(View.GONE);
                identifyPicture.setVisibility(View.VISIBLE);
                Bitmap photoBitmap;
                // try-with-resources closes the stream; decodeStream yields null for undecodable
                // data, in which case nothing is identified and the panels stay hidden.
                try (InputStream stream = getContentResolver().openInputStream(dataUri)) {
                    photoBitmap = BitmapFactory.decodeStream(stream, null, null);
                }
                if (photoBitmap != null) {
                    // Rotates by the MediaStore orientation in degrees; getPhotoOrientation gives
                    // 0 when unknown, leaving the image as decoded.
                    rotatedBitmap = BitmapUtil.rotate(photoBitmap, getPhotoOrientation(dataUri));
                    identifyPicture.setImageBitmap(rotatedBitmap);
                    // The Handler is created on the main thread, so identify runs on the UI thread
                    // 300 ms after the picture is set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.identify(rotatedBitmap);
                        }
                    }, 300);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to open or read the stream is reported like a failed recognition, with
                // a null message.
                onIdentifyFail(null);
            }
        }
    }

    /**
     * Returns the ORIENTATION value of the first row, or 0 when the query gives no cursor, no row or
     * no such column. Because this uses managedQuery, the activity takes care of closing the cursor.
     */
    private int getPhotoOrientation(Uri dataUri) {
        String[] mediaColumns = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = managedQuery(dataUri, mediaColumns, null, null, null);
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            if (columnIndex >= 0) {
                return cursor.getInt(columnIndex);
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap's pixels; it is null when no image was ever decoded.
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
        }
    }
}
