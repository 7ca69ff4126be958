/*
 * Collects a car's registration date, vehicle type, injury-accident flag and the two insurance
 * expiry dates (shangye and jiaoqiang) through picker dialogs, then sends them with
 * CarInfoStore.updateInsuranceInfo. onCreate resolves the plate number and any existing
 * CarInsuranceInfo from the intent or CarInfoManager, builds the fixed vehicle-type list, and only
 * then calls initViews. initViews wires the pickers and ends by pre-filling the form through
 * fillInfo. Each picker callback writes its own form field and its label and sets dirty;
 * buildInsuranceInfo later reads those fields, not the views. Leaving through the back key or the
 * back view goes through confirmExit, which asks first only when a pick was made and some row
 * shows text.
 */
package com.garmetro.garvilix.priteren;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.didiam.foundation.util.DateUtil;
import com.didichuxing.didiam.foundation.util.ToastUtil;
import com.didichuxing.didiam.widget.ListPickerDialog;
import com.didichuxing.didiam.widget.date.DatePickerDialog;
import com.didichuxing.didiam.widget.dialog.ConfirmDialog;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.net.rpc.RpcService.RpcCallback;
import app.util5.StringUtils;
import com.garvilix.cube_statistic.track.Tracker;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;

import java.util.ArrayList;

public class AddCarOtherInfoActivity extends BaseActivity {

    /**
     * Intent extra keys; the car-info extra must hold a serializable CarInsuranceInfo, and the
     * last one is a boolean read into completeToPriteRen.
     */
    public static final String PLATE_NO_EXTRA = "plate_no";
    public static final String CAR_INFO_EXTRA = "car_info";
    public static final String COMPLETE_TO_CAR_CENTER_EXTRA = "complete_to_car_center";

    private View backView;

    private View registerDateLayout;
    private TextView regTimeView;
    private DatePickerDialog registerDatePicker;

    private TextView carTypeView;
    private View carTypeLayout;
    private ListPickerDialog vehicleTypePicker;

    private View jiaoqiangLayout;
    private TextView jiaoqiangTimeView;
    private DatePickerDialog jiaoqiangDatePicker;

    private View shangyeLayout;
    private TextView shangyeTimeView;
    private DatePickerDialog shangyeDatePicker;

    private View accidentLayout;
    private TextView accidentView;
    private ListPickerDialog accidentPicker;

    private View doneView;

    /**
     * When true, a successful save also opens the garage screen through AppRouter.
     */
    private boolean completeToPriteRen = false;

    /**
     * Pre-fill source: the intent extra, else the cached record for plateNo, else an empty object,
     * so it is never null once onCreate has run.
     */
    private CarInsuranceInfo insuranceInfo;
    private String plateNo;

    /**
     * Form state read by buildInsuranceInfo; dates are strings in DateUtil.DATE_FORMAT,
     * vehicleType holds a VehicleType code and accident holds the picked list index.
     */
    private String regTime;
    private String shangyeDate;
    private String jiaoqiangDate;
    private int accident;
    private int vehicleType;

    private TextView insuranceNoticeView;

    /**
     * True when an existing insurance record was found for this car; used only to tag tracking
     * events as editCar or addCar.
     */
    public boolean editMode = false;

    /**
     * Set by any picker selection and never by fillInfo; while it is false, confirmExit finishes
     * without asking.
     */
    boolean dirty;

    /**
     * Code-to-label table filled in onCreate; both the type picker and fillInfo look entries up
     * here, so it must be filled before initViews runs.
     */
    private ArrayList<VehicleType> vehicleTypes = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_otherinfo);

        Intent intent = getIntent();
        if (intent != null) {
            plateNo = intent.getStringExtra(PLATE_NO_EXTRA);
            insuranceInfo = (CarInsuranceInfo) intent.getSerializableExtra(CAR_INFO_EXTRA);
            completeToPriteRen = intent.getBooleanExtra(COMPLETE_TO_CAR_CENTER_EXTRA, false);

            // The plate falls back to the record's own ugcPlateNo when the extra is empty, so the
            // cache lookups by plate below still have a key.
            if (StringUtils.isEmpty(plateNo) && insuranceInfo != null) {
                plateNo = insuranceInfo.ugcPlateNo;
            }

            // The cache is consulted only when the intent carried no record, keyed by the plate
            // just resolved.
            if (insuranceInfo == null) {
                insuranceInfo = CarInfoManager.getInstance().getInsuranceInfo(plateNo);
            }
        }

        // Edit mode means some prior record exists; otherwise an empty record is used so fillInfo
        // and the date picker can read it without null checks.
        if (insuranceInfo == null) {
            editMode = false;
            insuranceInfo = new CarInsuranceInfo();
        } else {
            editMode = true;
        }

        // A registration date stored on the car item overrides the one in the insurance record,
        // both for display and for what gets saved.
        CarInfoItem item = CarInfoManager.getInstance().getCarInfo(plateNo);

        if (item != null && !StringUtils.isEmpty(item.regTime)) {
            insuranceInfo.regTime = item.regTime;
            regTime = item.regTime;
        }

        // Codes are not contiguous (there is no 4); the picker maps a chosen label back to its
        // code, so labels must stay unique.
        vehicleTypes.clear();
        vehicleTypes.add(new VehicleType(1, "营运客车"));
        vehicleTypes.add(new VehicleType(2, "货车/大中型客车"));
        vehicleTypes.add(new VehicleType(3, "7座以下非营运小型轿车"));
        vehicleTypes.add(new VehicleType(5, "面包车/7座以上非营运小客车"));
        vehicleTypes.add(new VehicleType(6, "其他机动车"));

        initViews();

        Tracker.getInstance().page("otherInfo").param((Object) (editMode ? "editCar" : "addCar")).trackPageShow();
    }

    /**
     * Pairs the numeric vehicle type code, which is what gets saved, with its display label.
     */
    public static class VehicleType {
        public int code;
        public String name;

        public VehicleType(int code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Binds every row to its picker and the done button to the save request, then calls fillInfo,
     * which needs all the text views already found.
     */
    private void initViews() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        regTimeView = (TextView) findViewById(R.id.time);
        registerDateLayout = findViewById(R.id.register_date_layout);
        registerDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker dialog is created on the first tap and reused on later taps.
                if (registerDatePicker == null) {
                    registerDatePicker = new DatePickerDialog();
                }
                registerDatePicker.show(getSupportFragmentManager(), "mRegistTimePicker");

                // The picker opens on the loaded record's date, falling back to today when that
                // date is missing or cannot be parsed.
                int[] dateSelected = DateUtil.parseDate(insuranceInfo.regTime, DateUtil.DATE_FORMAT);
                if (dateSelected == null || dateSelected.length <= 0) {
                    dateSelected = DateUtil.getCurrentDate();
                }

                // The earliest allowed date is Jan 1 of the car's styleYear, so a styleYear of N
                // gives Jan 1 of year N; a non-numeric or non-positive year leaves startTime at 0
                // and the 20-year fallback applies.
                CarInfoItem item = CarInfoManager.getInstance().getCarInfo(plateNo);
                long startTime = 0L;
                if (item != null && !TextUtils.isEmpty(item.styleYear)) {
                    try {
                        int startYear = Integer.parseInt(item.styleYear);
                        if (startYear > 0) {
                            startTime = DateUtil.toMillis(startYear, 1, 1);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Without a known model year, allow dates up to 20 years back
                if (startTime == 0L) {
                    startTime = DateUtil.toMillis(DateUtil.getCurrentDate()[0] - 20, 1, 1);
                }

                // The upper bound is now, so future registration dates cannot be picked.
                long endTime = DateUtil.getCurrentTimeMillis();
                registerDatePicker.setMinDate(startTime);
                registerDatePicker.setMaxDate(endTime);
                registerDatePicker.setDate(dateSelected[0], dateSelected[1], dateSelected[2],
                        new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The saved string keeps DATE_FORMAT while the label shows the
                                // display form of the same date.
                                String selectResult = DateUtil.formatDate(year, month, day, DateUtil.DATE_FORMAT);

                                regTime = selectResult;
                                regTimeView.setText(DateUtil.toDisplayDate(selectResult));

                                dirty = true;
                            }
                });
            }
        });

        carTypeView = (TextView) findViewById(R.id.car_type);
        carTypeLayout = findViewById(R.id.car_type_layout);

        carTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vehicleTypePicker == null) {
                    vehicleTypePicker = new ListPickerDialog();
                }

                vehicleTypePicker.show(getSupportFragmentManager(), "mVehicleTypePicker");
                vehicleTypePicker.setTitle("车辆类型");

                // Options are built from vehicleTypes in order, so each list index matches the
                // VehicleType at that index.
                ArrayList<String> options = new ArrayList<String>();
                for (VehicleType vt : vehicleTypes) {
                    options.add(vt.name);
                }

                vehicleTypePicker.setItems(options);
                // The list opens on the third entry every time, whatever type is currently shown.
                vehicleTypePicker.setSelectedIndex(2);
                vehicleTypePicker.setOnItemSelectedListener(new ListPickerDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int which, Object selectedObject) {
                        // An index past the end of the table is ignored.
                        if (which >= vehicleTypes.size()) {
                            return;
                        }

                        VehicleType selected = null;
                        // The chosen type is found by matching the returned label against
                        // vehicleTypes; a null object or an unmatched label leaves the form
                        // unchanged and dirty untouched.
                        if (null != selectedObject) {
                            for (VehicleType vt : vehicleTypes) {
                                if (vt.name.equals(selectedObject)) {
                                    selected = vt;
                                    break;
                                }
                            }
                            if (selected == null) {
                                return;
                            }
                            carTypeView.setText(selected.name);
                            vehicleType = selected.code;

                            dirty = true;
                        }
                    }
                });
            }
        });

        accidentView = (TextView) findViewById(R.id.accident);
        accidentLayout = findViewById(R.id.accident_layout);
        accidentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accidentPicker == null) {
                    accidentPicker = new ListPickerDialog();
                }
                accidentPicker.show(getSupportFragmentManager(), "mAccidentPicker");
                accidentPicker.setTitle("是否造成人伤事故");

                // Final so the selection listener can read the tapped label back by index.
                final ArrayList<String> options = new ArrayList<String>();
                options.add("否");
                options.add("是");

                accidentPicker.setItems(options);
                accidentPicker.setOnItemSelectedListener(new ListPickerDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int which, Object selectedObject) {
                        if (which >= options.size()) {
                            return;
                        }

                        accidentView.setText(options.get(which));
                        // index 0 is "否" (no), index 1 is "是" (yes)
                        accident = which;
                        dirty = true;
                    }
                });
            }
        });

        shangyeTimeView = (TextView) findViewById(R.id.shangye_accident_time);
        shangyeLayout = findViewById(R.id.shangye_accident_time_layout);
        shangyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shangyeDatePicker == null) {
                    shangyeDatePicker = new DatePickerDialog();
                }
                shangyeDatePicker.show(getSupportFragmentManager(), "mShangyeInsuranceTimePicker");

                // Both insurance pickers open on today and allow one year back to two years ahead;
                // with today at year Y, month M, day D the range runs from Y-1/M/D to Y+2/M/D, and
                // a previously loaded date is not used as the starting point.
                int[] dateNow = DateUtil.getCurrentDate();
                long startTime = DateUtil.toMillis(dateNow[0] - 1, dateNow[1], dateNow[2]);
                long endTime = DateUtil.toMillis(dateNow[0] + 2, dateNow[1], dateNow[2]);

                shangyeDatePicker.setMinDate(startTime);
                shangyeDatePicker.setMaxDate(endTime);
                shangyeDatePicker.setDate(dateNow[0], dateNow[1], dateNow[2],
                        new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        String selectResult = DateUtil.formatDate(year, month, day, DateUtil.DATE_FORMAT);

                        // buildInsuranceInfo sends this as businessApplyExpirationDate.date.
                        shangyeDate = selectResult;
                        shangyeTimeView.setText(DateUtil.toDisplayDate(selectResult));

                        dirty = true;
                    }
                });
            }
        });

        jiaoqiangTimeView = (TextView) findViewById(R.id.jiaoqiang_insurance_time);
        jiaoqiangLayout = findViewById(R.id.jiaoqiang_insurance_time_layout);
        jiaoqiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jiaoqiangDatePicker == null) {
                    jiaoqiangDatePicker = new DatePickerDialog();
                }
                jiaoqiangDatePicker.show(getSupportFragmentManager(), "mJiaoqiangInsuranceTimePicker");

                // Same range and starting date as the shangye picker; the result goes to
                // jiaoqiangDate, which is sent as compelApplyExpirationDate.date.
                int[] dateNow = DateUtil.getCurrentDate();
                long startTime = DateUtil.toMillis(dateNow[0] - 1, dateNow[1], dateNow[2]);
                long endTime = DateUtil.toMillis(dateNow[0] + 2, dateNow[1], dateNow[2]);

                jiaoqiangDatePicker.setMinDate(startTime);
                jiaoqiangDatePicker.setMaxDate(endTime);
                jiaoqiangDatePicker.setDate(dateNow[0], dateNow[1], dateNow[2],
                        new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        String selectResult = DateUtil.formatDate(year, month, day, DateUtil.DATE_FORMAT);

                        jiaoqiangDate = selectResult;
                        jiaoqiangTimeView.setText(DateUtil.toDisplayDate(selectResult));

                        dirty = true;
                    }
                });
            }
        });

        doneView = findViewById(R.id.done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is hidden in onFinish, which runs on both success and
                // failure.
                showLoading("正在更新", true);

                // The form is captured once here, so the same object is both sent and, on success,
                // cached.
                final CarInsuranceInfo newInfo = buildInsuranceInfo();

                CarInfoStore.getInstance().updateInsuranceInfo(new RpcCallback<BaseRpcResult>() {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseRpcResult rr) {
                        // The local cache is updated only after the server accepts the change,
                        // under the plate resolved in onCreate.
                        CarInfoManager.getInstance().saveInsuranceInfo(plateNo, newInfo);

                        ToastUtil.show("添加成功");
                        // This screen is finished before the garage screen is opened, so backing
                        // out of the garage does not return to this form.
                        finish();

                        if (completeToPriteRen) {
                            AppRouter.getInstance().openPriteRen(AddCarOtherInfoActivity.this, "");
                        }

                        Tracker.getInstance().page("otherInfo").action("save").param((Object) (editMode ? "editCar" : "addCar")).result("ok").trackEvent();
                    }

                    // On failure the screen stays open with the form intact so the save can be
                    // retried.
                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.show(errMsg);

                        Tracker.getInstance().page("otherInfo").action("save").param((Object) (editMode ? "editCar" : "addCar")).result("error").trackEvent();
                    }
                }, newInfo);
            }
        });

        insuranceNoticeView = (TextView) findViewById(R.id.insurance_notice);

        fillInfo(insuranceInfo);
    }

    /**
     * Copies a record into both the labels and the form fields; empty dates or a missing date
     * object leave that row as it is, and a null record does nothing.
     */
    public void fillInfo(CarInsuranceInfo info) {
        if (info == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.regTime)) {
            regTimeView.setText(DateUtil.toDisplayDate(info.regTime));
            regTime = info.regTime;
        }

        // Looks the stored code up in the table; a stored type of 4, which has no entry, falls
        // back to the third entry (code 3) as below.
        VehicleType selected = null;
        for (VehicleType vt : vehicleTypes) {
            if (vt.code == info.vehicleType) {
                selected = vt;
                break;
            }
        }

        // Fall back to the third entry when the stored type is unknown
        if (selected == null) {
            selected = vehicleTypes.size() > 2 ? vehicleTypes.get(2) : null;
        }

        if (null != selected) {
            carTypeView.setText(selected.name);
            vehicleType = selected.code;
        }

        // Any non-zero accident value is shown as 是, but the raw value is kept as it is.
        accidentView.setText(info.accident == 0 ? "否" : "是");
        accident = info.accident;

        if (info.businessApplyExpirationDate != null && !TextUtils.isEmpty(info.businessApplyExpirationDate.date)) {
            shangyeTimeView.setText(DateUtil.toDisplayDate(info.businessApplyExpirationDate.date));
            shangyeDate = info.businessApplyExpirationDate.date;

            // The notice is only ever made visible here, never hidden, so either date flagged
            // willExpire is enough to show it.
            if (info.businessApplyExpirationDate.willExpire) {
                insuranceNoticeView.setVisibility(View.VISIBLE);
            }
        }

        if (info.compelApplyExpirationDate != null && !TextUtils.isEmpty(info.compelApplyExpirationDate.date)) {
            jiaoqiangTimeView.setText(DateUtil.toDisplayDate(info.compelApplyExpirationDate.date));
            jiaoqiangDate = info.compelApplyExpirationDate.date;

            if (info.compelApplyExpirationDate.willExpire) {
                insuranceNoticeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh record from the form fields alone; dates never picked or loaded stay null,
     * and willExpire is left at its default.
     */
    private CarInsuranceInfo buildInsuranceInfo() {
        CarInsuranceInfo info = new CarInsuranceInfo();
        info.ugcPlateNo = plateNo;
        info.regTime = regTime;
        info.vehicleType = vehicleType;
        info.accident = accident;

        info.businessApplyExpirationDate = new CarInsuranceInfo.CarBusinessDate();
        info.compelApplyExpirationDate = new CarInsuranceInfo.CarBusinessDate();

        info.businessApplyExpirationDate.date = shangyeDate;
        info.compelApplyExpirationDate.date = jiaoqiangDate;

        return info;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Asks before leaving only when a pick was made and at least one row still shows text; with
     * dirty false it finishes at once.
     */
    private void confirmExit() {
        if (!dirty) {
            finish();
            return;
        }

        // All five labels empty means there is nothing to lose, so it exits without a dialog.
        if (TextUtils.isEmpty(regTimeView.getText().toString())
                && TextUtils.isEmpty(carTypeView.getText().toString())
                && TextUtils.isEmpty(accidentView.getText().toString())
                && TextUtils.isEmpty(jiaoqiangTimeView.getText().toString())
                && TextUtils.isEmpty(shangyeTimeView.getText().toString())) {
            finish();
            return;
        }

        final String message = "车辆信息未保存，确定退出?";

        // Only the positive button gets a listener, which finishes through onExitConfirmed.
        ConfirmDialog.builder()
                .setMessage((CharSequence) message)
                .setNegativeText("取消")
                .setPositiveText("退出")
                .setPositiveListener(this::onExitConfirmed)
                .show(getSupportFragmentManager(), "close");
    }

    /**
     * Target of the positive button's method reference; the clicked view is ignored.
     */
    private void onExitConfirmed(View unused) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
