/*
 * Screen that collects a car's registration date, vehicle category, accident flag and two
 * insurance expiry dates for one plate number. onCreate resolves the plate and any existing
 * CarInsuranceInfo from the intent or CarInfoCache, then fills the fixed category list. init then
 * wires each row to a listener from app.addcar and binds the existing values into the text views.
 * The listeners reach the pickers, popups and fields through the static accessors at the bottom,
 * and the fields they set are what buildCarInsuranceInfo packs into a fresh object. Back presses
 * go through confirmExit, which may ask before closing.
 */
package com.didichuxing.didiam.bizcarcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import app.addcar.AccidentClickListener;
import app.addcar.BusinessDateClickListener;
import app.addcar.CarInfoCache;
import app.addcar.CompelDateClickListener;
import app.addcar.FinishClickListener;
import app.addcar.OtherInfoClickListener;
import app.addcar.OtherInfoDateClickListener;
import app.addcar.OtherInfoSaveClickListener;
import app.addcar.VehicleTypeClickListener;
import app.priteren.info.CarCategory;
import app.priteren.info.InsuranceRecord;
import app.tracking.StatisticTracker;
import app.util4.DateUtils;
import app.util5.StringUtils;

import java.util.ArrayList;

@Deprecated
@Router(path = "/priteren/add_car_other_info")
public class AddCarOtherInfoActivity extends BaseActivity {

    /**
     * Read from the complete_to_car_center extra, defaulting to false, and exposed to listeners
     * through isCompleteToPriteRen.
     */
    public boolean completeToPriteRen = false;
    public View backView;
    public TextView registerTimeText;
    public View carTypeLayout;
    public TextView carTypeText;
    public View accidentLayout;
    public TextView accidentText;
    public TextView insuranceNoticeText;
    public View businessDateLayout;
    public TextView businessTimeText;
    public View compelDateLayout;
    public TextView compelTimeText;
    public View doneView;
    public View registerDateLayout;
    public SimpleWheelPopup carTypePopup;
    /**
     * Filled with five fixed entries in onCreate before init runs. Their codes are 1, 2, 3, 5 and
     * 6, so no entry has code 4.
     */
    public ArrayList<CarCategory> carTypes = new ArrayList<>();
    public SimpleWheelPopup accidentPopup;
    /**
     * Gates the exit dialog: while false, confirmExit closes the screen straight away.
     */
    public boolean modified;

    /**
     * Working values that the listeners update and buildCarInsuranceInfo reads; bindInsuranceInfo
     * seeds them from the existing record.
     */
    public String plateNo;
    public String regTime;
    public int vehicleType;
    public int accident;
    public String businessExpirationDate;
    public String compelExpirationDate;

    /**
     * The record being edited, or a blank one when none was found; once onCreate's resolution
     * block has run it is never null.
     */
    public CarInsuranceInfo carInsuranceInfo;

    /**
     * True when an existing record came from the intent or the cache; in the code shown it only
     * picks the tracking parameter sent in onCreate.
     */
    public boolean editing = false;
    public int counter = 0;

    /**
     * Must run after setContentView and after carTypes is filled, because it ends by binding
     * carInsuranceInfo, which looks up the vehicle type in that list.
     */
    private void init() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new OtherInfoClickListener(this));

        registerTimeText = (TextView) findViewById(R.id.time);
        registerDateLayout = findViewById(R.id.register_date_layout);
        registerDateLayout.setOnClickListener(new OtherInfoDateClickListener(this));

        carTypeText = (TextView) findViewById(R.id.car_type);
        carTypeLayout = findViewById(R.id.car_type_layout);
        carTypeLayout.setOnClickListener(new VehicleTypeClickListener(this));

        accidentText = (TextView) findViewById(R.id.accident);
        accidentLayout = findViewById(R.id.accident_layout);
        accidentLayout.setOnClickListener(new AccidentClickListener(this));

        businessTimeText = (TextView) findViewById(R.id.shangye_accident_time);
        businessDateLayout = findViewById(R.id.shangye_accident_time_layout);
        businessDateLayout.setOnClickListener(new BusinessDateClickListener(this));

        compelTimeText = (TextView) findViewById(R.id.jiaoqiang_insurance_time);
        compelDateLayout = findViewById(R.id.jiaoqiang_insurance_time_layout);
        compelDateLayout.setOnClickListener(new CompelDateClickListener(this));

        doneView = findViewById(R.id.done);
        doneView.setOnClickListener(new OtherInfoSaveClickListener(this));

        insuranceNoticeText = (TextView) findViewById(R.id.insurance_notice);

        bindInsuranceInfo(carInsuranceInfo);
    }

    /**
     * Not assigned here; they stay null until a listener stores one through the static setters.
     */
    public DatePicker registerDatePicker, businessDatePicker, compelDatePicker;

    /**
     * Closes without asking when nothing was marked modified; otherwise it falls through to the
     * checks below.
     */
    private void confirmExit() {
        if (!modified) {
            finish();
            return;
        }
        // Even with modified set, a screen whose five value texts are all empty has nothing to
        // lose, so it closes at once.
        if (TextUtils.isEmpty(registerTimeText.getText().toString())
                && TextUtils.isEmpty(carTypeText.getText().toString())
                && TextUtils.isEmpty(accidentText.getText().toString())
                && TextUtils.isEmpty(compelTimeText.getText().toString())
                && TextUtils.isEmpty(businessTimeText.getText().toString())) {
            finish();
            return;
        }
        // The negative button only dismisses; the positive one finishes through
        // FinishClickListener, and the dialog is tagged close in the fragment manager.
        CommonDialogFragment.builder()
                .setMessage("车辆信息未保存，确定退出?")
                .setNegativeText("取消")
                .setPositiveText("退出")
                .setPositiveListener(new FinishClickListener(this))
                .show(getSupportFragmentManager(), "close");
    }

    /**
     * Builds a new record from the working fields rather than copying carInsuranceInfo, so
     * anything not held in a field, such as the willExpire flags, is not carried over.
     */
    private CarInsuranceInfo buildCarInsuranceInfo() {
        CarInsuranceInfo carInsuranceInfo = new CarInsuranceInfo();
        carInsuranceInfo.ugcPlateNo = plateNo;
        carInsuranceInfo.regTime = regTime;
        carInsuranceInfo.vehicleType = vehicleType;
        carInsuranceInfo.accident = accident;
        // Both InsuranceRecord objects are always created, even when the date is null, so readers
        // get a record with a null date instead of a null record.
        carInsuranceInfo.businessApplyExpirationDate = new InsuranceRecord();
        carInsuranceInfo.compelApplyExpirationDate = new InsuranceRecord();
        carInsuranceInfo.businessApplyExpirationDate.date = businessExpirationDate;
        carInsuranceInfo.compelApplyExpirationDate.date = compelExpirationDate;
        return carInsuranceInfo;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The plate is resolved in this order: a value already in the field, then the plate_no extra,
     * then the plate inside the passed record. The record comes from the car_info extra, then from
     * CarInfoCache by plate, then falls back to a blank record.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_otherinfo);

        Intent intent = getIntent();
        if (null != intent) {
            plateNo = null == plateNo ? intent.getStringExtra("plate_no") : plateNo;
            carInsuranceInfo = null == carInsuranceInfo ?
                    (CarInsuranceInfo) intent.getSerializableExtra("car_info") : carInsuranceInfo;

            completeToPriteRen = intent.getBooleanExtra("complete_to_car_center", false);

            // A blank plate extra falls back to the record's own plate, so a caller may pass only
            // car_info.
            if (StringUtils.isBlank(plateNo) && null != carInsuranceInfo) {
                plateNo = carInsuranceInfo.ugcPlateNo;
            }

            // The cache lookup uses the plate resolved above, which is still null when neither
            // extra carried one.
            if (null == carInsuranceInfo) {
                carInsuranceInfo = CarInfoCache.getInstance().getInsuranceInfo(plateNo);
            }
        }

        if (null == carInsuranceInfo) {
            editing = false;
            carInsuranceInfo = new CarInsuranceInfo();
        } else {
            editing = true;
        }

        // A registration date stored on the cached car item overrides both the record's date and
        // the working field, so the screen shows the car's own date.
        CarInfoItem carInfoItem = CarInfoCache.getInstance().getCarInfoItem(plateNo);
        if (null != carInfoItem && !StringUtils.isBlank(carInfoItem.regTime)) {
            carInsuranceInfo.regTime = regTime = carInfoItem.regTime;
        }

        // Index order matters: bindInsuranceInfo falls back to the entry at index 2, code 3, when
        // the record's type matches no code.
        carTypes.clear();
        carTypes.add(new CarCategory(1, "营运客车"));
        carTypes.add(new CarCategory(2, "货车/大中型客车"));
        carTypes.add(new CarCategory(3, "7座以下非营运小型轿车"));
        carTypes.add(new CarCategory(5, "面包车/7座以上非营运小客车"));
        carTypes.add(new CarCategory(6, "其他机动车"));

        // Reported once per creation, with editCar when an existing record was found and addCar
        // otherwise.
        init();
        StatisticTracker.newBuilder().setEventId("otherInfo").addParam(editing ? "editCar" : "addCar").report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies a record into the text views and the working fields. A null record does nothing, and
     * an empty date leaves its field and text unchanged.
     */
    public void bindInsuranceInfo(CarInsuranceInfo carInsuranceInfo) {
        if (null == carInsuranceInfo) {
            return;
        }
        if (!TextUtils.isEmpty(carInsuranceInfo.regTime)) {
            registerTimeText.setText(DateUtils.normalizeDate(carInsuranceInfo.regTime));
            regTime = carInsuranceInfo.regTime;
        }
        // Linear search by code. For example, vehicleType 4 matches nothing, so it falls back to
        // code 3, whose label is then shown and stored.
        CarCategory carCategory = null;
        for (CarCategory va : carTypes) {
            if (va.code == carInsuranceInfo.vehicleType) {
                carCategory = va;
                break;
            }
        }
        if (null == carCategory) {
            // The size check only guards the index; with the list filled in onCreate it holds.
            if (carTypes.size() > 2) {
                carCategory = carTypes.get(2);
            }
        }
        if (null != carCategory) {
            carTypeText.setText(carCategory.label);
            vehicleType = carCategory.code;
        }
        // 0 shows the no label and any other value the yes label, but the raw value is kept, so 2
        // stays 2.
        accidentText.setText(0 == carInsuranceInfo.accident ? "否" : "是");
        accident = carInsuranceInfo.accident;
        // Dates are shown normalized by DateUtils but stored raw, so the saved record keeps the
        // original format.
        if (null != carInsuranceInfo.businessApplyExpirationDate
                && !TextUtils.isEmpty(carInsuranceInfo.businessApplyExpirationDate.date)) {
            businessTimeText.setText(DateUtils.normalizeDate(carInsuranceInfo.businessApplyExpirationDate.date));
            businessExpirationDate = carInsuranceInfo.businessApplyExpirationDate.date;
            // Either record flagged willExpire shows the notice, and nothing here hides it again.
            if (carInsuranceInfo.businessApplyExpirationDate.willExpire) {
                insuranceNoticeText.setVisibility(View.VISIBLE);
            }
        }
        if (null != carInsuranceInfo.compelApplyExpirationDate
                && !TextUtils.isEmpty(carInsuranceInfo.compelApplyExpirationDate.date)) {
            compelTimeText.setText(DateUtils.normalizeDate(carInsuranceInfo.compelApplyExpirationDate.date));
            compelExpirationDate = carInsuranceInfo.compelApplyExpirationDate.date;
            if (carInsuranceInfo.compelApplyExpirationDate.willExpire) {
                insuranceNoticeText.setVisibility(View.VISIBLE);
            }
        }
    }

    // Static accessors used by the page's click listeners.

    public static void callConfirmExit(AddCarOtherInfoActivity activity) {
        activity.confirmExit();
    }

    public static DatePicker getRegisterDatePicker(AddCarOtherInfoActivity activity) {
        return activity.registerDatePicker;
    }

    public static DatePicker getBusinessDatePicker(AddCarOtherInfoActivity activity) {
        return activity.businessDatePicker;
    }

    public static TextView getBusinessTimeText(AddCarOtherInfoActivity activity) {
        return activity.businessTimeText;
    }

    public static DatePicker getCompelDatePicker(AddCarOtherInfoActivity activity) {
        return activity.compelDatePicker;
    }

    public static TextView getCompelTimeText(AddCarOtherInfoActivity activity) {
        return activity.compelTimeText;
    }

    public static CarInsuranceInfo callBuildCarInsuranceInfo(AddCarOtherInfoActivity activity) {
        return activity.buildCarInsuranceInfo();
    }

    public static boolean isCompleteToPriteRen(AddCarOtherInfoActivity activity) {
        return activity.completeToPriteRen;
    }

    public static TextView getRegisterTimeText(AddCarOtherInfoActivity activity) {
        return activity.registerTimeText;
    }

    public static SimpleWheelPopup getCarTypePopup(AddCarOtherInfoActivity activity) {
        return activity.carTypePopup;
    }

    public static ArrayList<CarCategory> getCarTypes(AddCarOtherInfoActivity activity) {
        return activity.carTypes;
    }

    public static TextView getCarTypeText(AddCarOtherInfoActivity activity) {
        return activity.carTypeText;
    }

    public static SimpleWheelPopup getAccidentPopup(AddCarOtherInfoActivity activity) {
        return activity.accidentPopup;
    }

    public static TextView getAccidentText(AddCarOtherInfoActivity activity) {
        return activity.accidentText;
    }

    /**
     * Each setter returns the value it stored, so a listener can assign it and use it in one
     * expression.
     */
    public static DatePicker setBusinessDatePicker(AddCarOtherInfoActivity activity, DatePicker picker) {
        activity.businessDatePicker = picker;
        return picker;
    }

    public static DatePicker setRegisterDatePicker(AddCarOtherInfoActivity activity, DatePicker picker) {
        activity.registerDatePicker = picker;
        return picker;
    }

    public static DatePicker setCompelDatePicker(AddCarOtherInfoActivity activity, DatePicker picker) {
        activity.compelDatePicker = picker;
        return picker;
    }

    public static String setBusinessExpirationDate(AddCarOtherInfoActivity activity, String date) {
        activity.businessExpirationDate = date;
        return date;
    }

    public static String setCompelExpirationDate(AddCarOtherInfoActivity activity, String date) {
        activity.compelExpirationDate = date;
        return date;
    }

    public static String setRegTime(AddCarOtherInfoActivity activity, String time) {
        activity.regTime = time;
        return time;
    }

    public static SimpleWheelPopup setCarTypePopup(AddCarOtherInfoActivity activity, SimpleWheelPopup popup) {
        activity.carTypePopup = popup;
        return popup;
    }

    public static SimpleWheelPopup setAccidentPopup(AddCarOtherInfoActivity activity, SimpleWheelPopup popup) {
        activity.accidentPopup = popup;
        return popup;
    }

    public static int setVehicleType(AddCarOtherInfoActivity activity, int type) {
        activity.vehicleType = type;
        return type;
    }
}
