/*
 * Add-or-edit screen for one car. onCreate decides the mode from the plate number passed in and
 * loads any stored record. initViews then wires every field, dialog and custom keyboard, and ends
 * by letting fillCarInfo copy the record into the form. Brand-selection and driving-license
 * recognition results arrive as EventBus messages and refill the form. The done button validates
 * plate, model and VIN, and buildCarInfoItem turns the form plus the brand fields into a
 * CarInfoItem for CarInfoStore to save. finish is overridden so each call also reports a null
 * result to an injected scheme delegate.
 */
package com.garmetro.garvilix.priteren;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.didiam.foundation.util.InputUtil;
import com.didichuxing.didiam.foundation.util.StringUtil;
import com.didichuxing.didiam.foundation.util.ToastUtil;
import com.didichuxing.didiam.widget.CustomKeyboard;
import com.didichuxing.didiam.widget.KeyboardType;
import com.didichuxing.didiam.widget.MenuSheetDialog;
import com.didichuxing.didiam.widget.dialog.ConfirmDialog;
import app.executor.BackgroundExecutor;
import com.didichuxing.xiaojukeji.cube.commonlayer.executor.MainExecutor;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.TextUtil;
import com.garvilix.cube_statistic.tracker.StatisticTracker;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;
import com.garmetro.garvilix.eventbus.EventMsgSelectBrandResult;
import com.garmetro.garvilix.global.config.GlobalConfig;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.schema.SchemeModelDelegate;
import com.garmetro.garvilix.utils.ProvinceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/priteren/add")
public class AddCarActivity extends BaseActivity {

    /**
     * Intent extra keys. PLATE_NO_KEY is a fallback plate used when the routed initPlateNo is
     * absent. CAR_INFO_KEY carries a serialized CarInfoItem. COMPLETE_TO_CAR_CENTER_KEY requests
     * the openPriteRen step after a successful save.
     */
    public static final String PLATE_NO_KEY = "plate_no";
    public static final String CAR_INFO_KEY = "car_info";
    public static final String COMPLETE_TO_CAR_CENTER_KEY = "complete_to_car_center";

    private View doneView;
    private TextView brandLabel;    // 品牌车型
    private TextView modelLabel;    // 车型
    private EditText plateNoEdit;
    private TextView plateNoLabel;
    private EditText vinCodeEdit;
    private EditText engineCodeEdit;
    private EditText mileEdit;
    private View brandLayout;
    private TextView registerDateLabel;
    private TextView addressLabel;
    private com.didichuxing.didiam.widget.datepicker.DatePickerDialog datePicker;
    private CheckBox agreementCheckBox;
    private CustomKeyboard keyboardHelper;

    /**
     * Brand, series and style fields mirror the chosen model. fillCarInfo and onSelectBrandResult
     * write them and buildCarInfoItem reads them. regTime holds the registration date as a
     * DateUtil.DATE_PATTERN string.
     */
    private String brandName;
    private String brandLogo;
    private String serialName;
    private String styleYear;
    private String marketTime;
    private String styleName;
    private String regTime;
    private Long brandId;
    private Long serialId;
    private Long styleId;

    /**
     * Record the form starts from. In edit mode buildCarInfoItem reuses its plateNo and colorId,
     * because the plate cannot be changed there.
     */
    private CarInfoItem carInfo;

    private TextView userAgreementLabel;
    private TextView noticeLabel;

    private ScrollView carInfoCard;
    private View vinCodeClearView;
    private View engineCodeClearView;
    private View deleteCarView;
    private View backView;
    private View scanView;
    private View registerDateLayout;

    @Autowired(name = "delopyerofresult")
    public SchemeModelDelegate schemeDelegate;
    /**
     * Text shown in modelLabel. The done button refuses to save while it is empty, so a model must
     * be picked or loaded first.
     */
    private String carModelText;
    private boolean reservedFlag = false;
    /**
     * Set once the user opens the province picker. confirmExit treats it as an unsaved change,
     * while the province filled in automatically does not set it.
     */
    private boolean provinceChosen = false;

    @Autowired(name = "isEditMode")
    public boolean editMode = false;

    @Autowired(name = "initPlateNo")
    public String initPlateNo;
    private com.didi.sdk.view.dialog.AlertDialogFragment deleteDialog;

    private boolean completeToPriteRen = false;
    /**
     * Registration date as year * 100 + month, and 0 while unset. onSelectBrandResult compares it
     * directly with a model's market_time.
     */
    private int registerYearMonth;
    private String reservedInfo;
    private String reservedExtra;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);

        // Injection must run before the intent is read below, because a routed initPlateNo takes
        // priority over PLATE_NO_KEY.
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            initPlateNo = initPlateNo == null ? intent.getStringExtra(PLATE_NO_KEY) : initPlateNo;
            carInfo = (CarInfoItem) intent.getSerializableExtra(CAR_INFO_KEY);
            completeToPriteRen = intent.getBooleanExtra(COMPLETE_TO_CAR_CENTER_KEY, false);

            // The mode depends only on whether a plate number arrived, which overrides any
            // injected isEditMode. When a plate is present, the stored record from CarInfoManager
            // replaces any CAR_INFO_KEY record.
            if (TextUtils.isEmpty(initPlateNo)) {
                editMode = false;
            } else {
                editMode = true;
                carInfo = CarInfoManager.getInstance().getCarInfo(initPlateNo);
            }
        }

        // A missing record, including a failed lookup by plate, becomes an empty CarInfoItem, so
        // later code can read its fields without null checks.
        if (carInfo == null) {
            carInfo = new CarInfoItem();
        }
        // Views must exist before EventBus registration, since the subscribers below write
        // straight into them.
        initViews();
        EventBus.getDefault().register(this);
        // The page view is tracked with extra "editCar" or "addCar" according to the final mode.
        StatisticTracker.getInstance().page("addCar").extra(editMode ? "editCar" : "addCar").trackShow();
    }

    private void initViews() {
        // One custom keyboard serves the province, plate, VIN, engine and mileage fields, and each
        // show call points it at a different view.
        keyboardHelper = new CustomKeyboard(getApplicationContext());

        backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        deleteCarView = findViewById(R.id.del_car);
        deleteCarView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Deletion uses initPlateNo, the plate this screen was opened with. The activity
                // closes only on success, and progress is hidden in every outcome.
                ConfirmDialog.newInstance().setTitle("确认删除此车辆信息?")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setOnPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showProgress("正在删除...", false);
                                CarInfoStore.getInstance().deleteCar(new com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcCallback<BaseRpcResult>() {
                                    @Override
                                    public void onSuccess(BaseRpcResult baseRpcResult) {
                                        ToastUtil.show("删除成功");
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        ToastUtil.show(msg);
                                    }

                                    @Override
                                    public void onFinish() {
                                        hideProgress();
                                        if(deleteDialog!=null){
                                            deleteDialog.dismissAllowingStateLoss();
                                        }
                                    }
                                }, initPlateNo);
                            }
                        })
                        .showSafely(getSupportFragmentManager(), "delete");
            }
        });

        carInfoCard = findViewById(R.id.car_info_card);

        scanView = findViewById(R.id.scan);
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is rebuilt on each tap, and buildScanSheet reuses a fragment already
                // added under the same tag.
                MenuSheetDialog scanDrivingLicenseDialog = buildScanSheet();
                scanDrivingLicenseDialog.show(getSupportFragmentManager(), MenuSheetDialog.class.getSimpleName());

            }
        });

        plateNoLabel = findViewById(R.id.car_plateNo);
        // 字体颜色
        SpannableStringBuilder style = new SpannableStringBuilder("车牌 *");
        // The span covers index 3 to 4 of "车牌 *", which is the asterisk, so it is coloured as a
        // required-field mark. The brand label below does the same with 5 to 6 of "品牌车型 *".
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.y4)), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        plateNoLabel.setText(style);

        brandLabel = findViewById(R.id.car_brand);
        SpannableStringBuilder builder = new SpannableStringBuilder("品牌车型 *");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.y4)), 5, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        brandLabel.setText(builder);

        addressLabel = findViewById(R.id.car_address);
        // 新建车辆则将省份简写作为默认选项，编辑车辆则将已有的车牌作为选项
        //添加车辆带出默认车牌省份
        if (!editMode) {
            // The province for the current city is looked up on a background thread. The label is
            // then set on the main executor, because views may only be touched there. An empty
            // result leaves the label unchanged.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String provinceShort = ProvinceUtil.getProvinceShort(GlobalConfig.getInstance().getCurrentCity());
                    MainExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtil.isEmpty(provinceShort)) {
                                addressLabel.setText(provinceShort);
                            }
                        }
                    });
                }
            });
        }
        addressLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode province and plate number are locked. Otherwise, opening the picker
                // marks provinceChosen.
                if (editMode) {
                    ToastUtil.show("如需更改车牌号，请删除车辆后重新添加");
                } else {
                    provinceChosen = true;
                    showProvincePicker();
                }

            }
        });

        plateNoEdit = findViewById(R.id.car_plateNo_txt);
        // The system keyboard is suppressed, and the field is focusable by touch only while the
        // custom plate keyboard is being shown, so taps never raise the soft input.
        InputUtil.disableSoftInput(plateNoEdit);
        plateNoEdit.setFocusableInTouchMode(false);
        plateNoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    ToastUtil.show("如需更改车牌号，请删除车辆后重新添加");
                } else {
                    plateNoEdit.setFocusableInTouchMode(true);
                    showPlateNoKeyboard();
                    plateNoEdit.setFocusableInTouchMode(false);
                }
            }
        });

        brandLayout = findViewById(R.id.brand_layout);
        brandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes back as an EventMsgSelectBrandResult, which onSelectBrandResult
                // handles.
                AppRouter.getInstance().openBrandSelect(AddCarActivity.this);
            }
        });


        modelLabel = findViewById(R.id.car_model);

        registerDateLabel = findViewById(R.id.time);
        registerDateLayout = findViewById(R.id.register_date_layout);
        registerDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is created on the first tap and reused afterwards.
                if (datePicker == null) {
                    datePicker = new com.didichuxing.didiam.widget.datepicker.DatePickerDialog();
                }
                datePicker.show(getSupportFragmentManager(), "datepicker");

                // The initial date comes from the loaded record's regTime, not from the regTime
                // field the picker updates. It falls back to today when parsing gives nothing.
                int[] chooseDate = com.didichuxing.didiam.foundation.util.DateUtil.parseDate(carInfo.regTime, com.didichuxing.didiam.foundation.util.DateUtil.DATE_PATTERN);
                if (chooseDate == null || chooseDate.length <= 0) {
                    chooseDate = com.didichuxing.didiam.foundation.util.DateUtil.today();
                }
                long beginTime = 0;
                // The earliest selectable date is 1 January of the model's style year when that
                // parses to a positive number. Otherwise it is 1 January twenty years before the
                // current year. The latest selectable date is now.
                if (!TextUtils.isEmpty(styleYear)) {
                    try {
                        int iYear = Integer.parseInt(styleYear);
                        if (iYear > 0) {
                            beginTime = com.didichuxing.didiam.foundation.util.DateUtil.toMillis(iYear, 1, 1);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (beginTime == 0) {
                    beginTime = com.didichuxing.didiam.foundation.util.DateUtil.toMillis(com.didichuxing.didiam.foundation.util.DateUtil.today()[0] - 20, 1, 1);
                }
                long endTime = com.didichuxing.didiam.foundation.util.DateUtil.nowMillis();
                datePicker.setMinDate(beginTime);
                datePicker.setMaxDate(endTime);
                datePicker.setDate(chooseDate[0], chooseDate[1], chooseDate[2], new com.didichuxing.didiam.widget.datepicker.DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int dayOfMonth) {
                        // Encoding year * 100 + month keeps integer order the same as calendar
                        // order, which the market_time check in onSelectBrandResult relies on.
                        registerYearMonth = year * 100 + month;
                        String date = com.didichuxing.didiam.foundation.util.DateUtil.format(year, month, dayOfMonth, com.didichuxing.didiam.foundation.util.DateUtil.DATE_PATTERN);
                        regTime = date;
                        registerDateLabel.setText(com.didichuxing.didiam.foundation.util.DateUtil.toDisplayDate(date));
                    }
                });
            }
        });

        vinCodeEdit = findViewById(R.id.vin_code);
        // VIN, engine and mileage follow the plate field's pattern. Touch focus is enabled just
        // long enough to show and attach the custom keyboard, then disabled again.
        vinCodeEdit.setFocusableInTouchMode(false);
        vinCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vinCodeEdit.setFocusableInTouchMode(true);
                vinCodeEdit.requestFocus();
                vinCodeEdit.setCursorVisible(true);
                keyboardHelper.show(AddCarActivity.this, vinCodeEdit, 26, "请输入车辆识别代码", KeyboardType.LETTER_DIGIT);
                keyboardHelper.attach(vinCodeEdit);
                vinCodeEdit.setFocusableInTouchMode(false);
            }
        });
        vinCodeClearView = findViewById(R.id.vin_code_clear);
        vinCodeClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vinCodeEdit.setText("");
            }
        });
        vinCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field has text.
                if (TextUtils.isEmpty(vinCodeEdit.getText().toString())) {
                    vinCodeClearView.setVisibility(View.GONE);
                } else {
                    vinCodeClearView.setVisibility(View.VISIBLE);                }
            }
        });

        engineCodeEdit = findViewById(R.id.engine_code);
        engineCodeEdit.setFocusableInTouchMode(false);
        engineCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                engineCodeEdit.setFocusableInTouchMode(true);
                engineCodeEdit.requestFocus();
                engineCodeEdit.setCursorVisible(true);
                keyboardHelper.show(AddCarActivity.this, engineCodeEdit, 26, "请输入发动机号码", KeyboardType.LETTER_DIGIT);
                keyboardHelper.attach(engineCodeEdit);
                engineCodeEdit.setFocusableInTouchMode(false);
            }
        });
        engineCodeClearView = findViewById(R.id.engine_code_clear);
        engineCodeClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                engineCodeEdit.setText("");
            }
        });
        engineCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(engineCodeEdit.getText().toString())) {
                    engineCodeClearView.setVisibility(View.GONE);
                } else {
                    engineCodeClearView.setVisibility(View.VISIBLE);
                }

            }
        });

        mileEdit = findViewById(R.id.mile);
        mileEdit.setFocusableInTouchMode(false);
        mileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mileEdit.setFocusableInTouchMode(true);
                mileEdit.requestFocus();
                mileEdit.setCursorVisible(true);
                keyboardHelper.show(AddCarActivity.this, mileEdit, 9, "请输入行驶里程数", KeyboardType.DECIMAL);
                keyboardHelper.attach(mileEdit);
                mileEdit.setFocusableInTouchMode(false);
            }
        });
        mileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mileage is checked on every change and corrected by setText, which fires this
                // watcher again with the corrected text. The rules apply in order: at most one
                // dot, at most two decimals, then a value from 0 to 100.
                String input = mileEdit.getText().toString();
                if (TextUtils.isEmpty(input)) return;
                // A second dot is removed by StringUtil.replaceChar, given i, the position where
                // the change started.
                if (StringUtil.countChar(input, ".".charAt(0)) > 1) {
                    mileEdit.setText(StringUtil.replaceChar(input, i, ".".charAt(0), ""));
                } else if (input.indexOf(".") >= 0 && input.length() - input.indexOf(".") - 1 > 2) {
                    ToastUtil.show("最多只能输入两位小数");
                    int startIndex = input.length();
                    String temp = input.substring(0, startIndex - 1);
                    mileEdit.setText(temp);
                } else {
                    float inputF = 0;
                    try {
                        inputF = Float.parseFloat(input);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtil.show("请输入合法数字");
                        return;
                    }

                    // Out of range: a whole part above 100 keeps the first two characters, so
                    // "150" becomes "15" with the cursor at 2. Otherwise the whole part replaces
                    // the text, so "100.5" becomes "100".
                    if (inputF > 100 || inputF < 0) {
                        ToastUtil.show("请输入0~100的数字");
                        int i3 = (int) inputF;
                        if (i3 > 100) {
                            String temp = input.substring(0, 2);
                            mileEdit.setText(temp);
                            mileEdit.setSelection(2);
                        } else {
                            mileEdit.setText("" + i3);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        doneView = findViewById(R.id.done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plate text and a model are required. The plate text excludes the province
                // character held in addressLabel, so 6 or 7 characters are accepted. The VIN is
                // optional, but when given it must have 17 characters and pass
                // InputUtil.isValidVin.
                if (TextUtils.isEmpty(plateNoEdit.getText().toString()) || TextUtils.isEmpty(carModelText)) {
                    ToastUtil.show("必填选项不能为空");
                    return;
                }
                String plate = plateNoEdit.getText().toString();
                if (!(plate.length() == 6 || plate.length() == 7)) {
                    ToastUtil.show("请输入正确的车牌号");
                    return;
                }
                String vin = vinCodeEdit.getText().toString();

                if (!TextUtils.isEmpty(vin)) {
                    if (vin.length() != 17) {
                        ToastUtil.show("请补全17位车辆识别代码");
                        return;
                    }
                    if (!InputUtil.isValidVin(vin)) {
                        ToastUtil.show("您输入的车辆识别代码有误");
                        return;
                    }
                }
                // saveCar receives editMode alongside the built item. On success the screen
                // finishes first, then openPriteRen runs if COMPLETE_TO_CAR_CENTER_KEY was set.
                // Success and failure are both tracked.
                showProgress("正在更新", true);
                CarInfoStore.getInstance().saveCar(new com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcCallback<CarInfoItem>() {
                    @Override
                    public void onSuccess(CarInfoItem carInfoItem) {
                        if (editMode) {
                            ToastUtil.show("更新成功");
                        } else {
                            ToastUtil.show("添加成功");
                        }
                        finish();
                        if (completeToPriteRen) {
                            AppRouter.getInstance().openPriteRen(AddCarActivity.this, "");
                        }
                        StatisticTracker.getInstance().page("addCar")
                                .event("save")
                                .extra(editMode ? "editCar" : "addCar")
                                .result("ok")
                                .trackEvent();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                        StatisticTracker.getInstance().page("addCar")
                                .event("save")
                                .extra(editMode ? "editCar" : "addCar")
                                .result("error")
                                .trackEvent();
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                }, buildCarInfoItem(), editMode);
            }
        });

        TextView titleView = findViewById(R.id.title);
        // Title and delete button depend on the mode, since only an existing car offers deletion.
        if (editMode) {
            titleView.setText("编辑车辆信息");
            deleteCarView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("添加车辆信息");
            deleteCarView.setVisibility(View.GONE);
        }
        // This runs after every view above is found, because fillCarInfo writes into them. partial
        // is true, so a stored plate is split into province and number.
        fillCarInfo(carInfo, true);

        findViewById(R.id.credentials_ask0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new com.garmetro.garvilix.popup.CredentialsHelpPopup(getApplicationContext()).showAt(getWindow().getDecorView());
            }
        });

        findViewById(R.id.credentials_ask1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new com.garmetro.garvilix.popup.CredentialsHelpPopup(getApplicationContext()).showAt(getWindow().getDecorView());
            }
        });

        agreementCheckBox = findViewById(R.id.agreement_checkbox);
        // Saving is possible only while the agreement box is checked.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    doneView.setEnabled(true);
                } else {
                    doneView.setEnabled(false);
                }
            }
        });
        userAgreementLabel = findViewById(R.id.user_agreement);
        userAgreementLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement through the hybrid web route, passing its URL as a
                // serialized HybridModel.
                ARouter.getInstance().build("/hybrid/hybridActivity").withSerializable(
                        "hybridModel",
                        HybridModel.fromUrl(com.garmetro.garvilix.global.net.WebUrls.USER_AGREEMENT)).navigation();
            }
        });
        noticeLabel = findViewById(R.id.notice);
    }

    /**
     * carItem为已有车辆信息，partial表示是否同时填入车牌信息
     */
    public void fillCarInfo(CarInfoItem carItem, boolean partial) {
        // The plate's first character goes to the province label and the rest to the plate field,
        // so a seven-character plate leaves six characters for the field. With partial false,
        // neither plate field is touched.
        String plateNo = carItem.plateNo;
        if (!TextUtils.isEmpty(plateNo) && partial) {
            addressLabel.setText(String.valueOf(plateNo.charAt(0)));

            plateNoEdit.setText(plateNo.substring(1));
        }

        // Model data is copied only when all three ids are present. carModelText is rebuilt only
        // when at least one name part is non-empty: brand A, series B, year Y and style C give "A
        // B Y款 C".
        if (carItem.styleId != null && carItem.brandId != null && carItem.serialId != null) {
            brandId = carItem.brandId;
            serialId = carItem.serialId;
            styleId = carItem.styleId;
            brandName = TextUtils.isEmpty(carItem.brandName) ? "" : carItem.brandName;
            brandLogo = TextUtils.isEmpty(carItem.brandLogo) ? "" : carItem.brandLogo;
            serialName = TextUtils.isEmpty(carItem.serialName) ? "" : carItem.serialName;
            styleYear = TextUtils.isEmpty(carItem.styleYear) ? "" : carItem.styleYear;
            styleName = TextUtils.isEmpty(carItem.styleName) ? "" : carItem.styleName;
            if (!TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(serialName) || !TextUtils.isEmpty(styleYear) || !TextUtils.isEmpty(styleName)) {
                carModelText = brandName + " " + serialName + " " + styleYear + "款" + " " + styleName;
                modelLabel.setText(carModelText);
            }
        }

        // Empty values never overwrite what the form already shows, so a recognition result with
        // gaps keeps earlier entries.
        if (!TextUtils.isEmpty(carItem.vin)) {
            vinCodeEdit.setText(carItem.vin);
        }
        if (!TextUtils.isEmpty(carItem.engineNo)) {
            engineCodeEdit.setText(carItem.engineNo);
        }
        // regTime is updated only when the date converts to a non-empty display string.
        String date = com.didichuxing.didiam.foundation.util.DateUtil.toDisplayDate(carItem.regTime);
        if (!TextUtils.isEmpty(date)) {
            registerDateLabel.setText(date);
            regTime = carItem.regTime;
        }
        // An unparseable mileage shows a toast and returns early, which also skips storing
        // ocrFilename below. A negative value is not shown.
        if (!TextUtils.isEmpty(carItem.mile)) {
            float iMile = 0;
            try {
                iMile = Float.parseFloat(carItem.mile);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtil.show("请输入合法数字");
                return;
            }

            if (iMile >= 0) {
                mileEdit.setText(carItem.mile);
            }
        }

        // The OCR filename is stored under the plate buildCarInfoItem later reads it back by. In
        // edit mode that is the stored car's plate. In add mode it is the incoming plate, which
        // partial filling has just put into the form.
        if (!(TextUtils.isEmpty(carItem.ocrFilename))) {
            CarInfoManager.getInstance().putOcrFilename(editMode ? carInfo.plateNo : carItem.plateNo, carItem.ocrFilename);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    /**
     * 车型选择页面的返回结果的接收
     */
    public void onSelectBrandResult(EventMsgSelectBrandResult result) {
        // Ignored unless both the brand and the model part are present. Otherwise every model
        // field is replaced, with missing names stored as empty strings.
        if (result == null || result.brand == null) {
            return;
        }

        CarInfo car = result.brand;

        if (car.brand == null || car.model == null) {
            return;
        }
        brandId = car.brand.brandId;
        serialId = car.model.serialId;
        styleId = car.model.styleId;
        brandName = TextUtils.isEmpty(car.brand.brandName) ? "" : car.brand.brandName;
        brandLogo = TextUtils.isEmpty(car.brand.brandLogo) ? "" : car.brand.brandLogo;
        serialName = TextUtils.isEmpty(car.serialName) ? "" : car.serialName;
        styleYear = TextUtils.isEmpty(car.model.year + "") ? "" : car.model.year + "";
        marketTime = TextUtils.isEmpty(car.model.market_time + "") ? "" : car.model.market_time + "";
        styleName = TextUtils.isEmpty(car.model.modelName) ? "" : car.model.modelName;
        if (!TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(serialName) || !TextUtils.isEmpty(styleYear) || !TextUtils.isEmpty(styleName)) {
            carModelText = brandName + " " + serialName + " " + styleYear + "款" + " " + styleName;
            modelLabel.setText(carModelText);
        }
        // A model whose market_time is later than the chosen registration month invalidates that
        // registration, so the date is cleared and must be picked again. Either value being 0
        // skips the check.
        if (car.model.market_time > 0 && registerYearMonth > 0 && car.model.market_time > registerYearMonth) {
            ToastUtil.show("请重新选择上牌时间");
            registerYearMonth = 0;
            regTime = null;
            registerDateLabel.setText("");
        }
    }

    /**
     * In add mode everything is taken, including the plate. In edit mode the plate is never taken,
     * and a plate that differs from initPlateNo needs confirmation first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingLicenseIdent(EventMsgDrivingLicenseIdentResult result) {
        if (result == null || result.carInfoItem == null) {
            return;
        }
        final CarInfoItem carInfoItem = result.carInfoItem;
        if (editMode) {
            if (TextUtils.equals(initPlateNo, carInfoItem.plateNo) || TextUtils.isEmpty(carInfoItem.plateNo) || TextUtils.isEmpty(initPlateNo)) {
                fillCarInfo(carInfoItem, false);
            } else {
                // The dialog is only built here and kept in pendingDialog, and onResume shows it
                // once this screen is back in front.
                pendingDialog = ConfirmDialog.newInstance()
                        .setTitle("此证件车牌与当前车牌不一致")
                        .setMessage("车牌号暂不支持修改,是否更换其他信息?")
                        .setNegativeText("取消")
                        .setPositiveText("确定")
                        .setOnPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fillCarInfo(carInfoItem, false);
                            }
                        }).build();
            }
        } else {
            fillCarInfo(carInfoItem, true);
        }
    }

    int pendingCount = 0;
    /**
     * Confirmation waiting for the next onResume. It is cleared right after being shown, so it
     * appears only once.
     */
    private ConfirmDialog pendingDialog = null;

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingDialog != null) {
            pendingDialog.show(getSupportFragmentManager(), "remove");
            pendingDialog = null;
        }
    }

    /**
     * 构建弹出驾驶证识别的对话框
     */
    private MenuSheetDialog buildScanSheet() {
        MenuSheetDialog scanDrivingLicenseDialog;
        // A sheet already registered under the class-name tag is reused, so repeated taps do not
        // stack a second instance.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag(MenuSheetDialog.class.getSimpleName());
        if (dialogFragment instanceof MenuSheetDialog) {
            scanDrivingLicenseDialog = (MenuSheetDialog) dialogFragment;
        } else {
            scanDrivingLicenseDialog = new MenuSheetDialog();
        }
        String[] menuItems = getResources().getStringArray(R.array.menu_identify_dri_license);
        if (menuItems != null) {
            ArrayList<MenuSheetDialog.MenuItem> menus = new ArrayList<MenuSheetDialog.MenuItem>(menuItems.length);
            for (int i = 0; i < menuItems.length; i++) {
                // Each entry's id is its array index. The click handler opens the camera for 0 and
                // the gallery for 1, and ignores other ids. The third argument is true only for
                // the last entry.
                MenuSheetDialog.MenuItem menu = new MenuSheetDialog.MenuItem(i, menuItems[i], i == menuItems.length - 1);
                menus.add(menu);
            }
            scanDrivingLicenseDialog.setMenuItems(menus);
        }

        scanDrivingLicenseDialog.setOnMenuItemClickListener(new MenuSheetDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuSheetDialog.MenuItem menuItem) {
                if (menuItem != null) {
                    switch (menuItem.id) {
                        case 0: {
                            AppRouter.getInstance().openLicenseCamera(AddCarActivity.this);
                        }
                        break;
                        case 1: {
                            AppRouter.getInstance().openLicenseGallery(AddCarActivity.this);
                        }
                        break;
                    }
                }
            }
        });

        return scanDrivingLicenseDialog;
    }

    /**
     * Builds the item to save from the brand fields and the text fields. VIN and engine number are
     * upper-cased, and an empty style year is sent as "0".
     */
    private CarInfoItem buildCarInfoItem() {
        CarInfoItem carItem = new CarInfoItem();
        carItem.brandName = brandName;
        carItem.brandLogo = brandLogo;
        carItem.serialName = serialName;
        carItem.styleYear = TextUtils.isEmpty(styleYear) ? "0" : styleYear;
        carItem.styleName = styleName;
        carItem.brandId = brandId;
        carItem.serialId = serialId;
        carItem.styleId = styleId;
        carItem.regTime = regTime;
        carItem.mile = mileEdit.getText().toString();
        carItem.vin = vinCodeEdit.getText().toString().toUpperCase();
        carItem.engineNo = engineCodeEdit.getText().toString().toUpperCase();

        // Edit mode keeps the stored plate and colour id, using "1" when the id is missing. Add
        // mode joins the province label and plate text, upper-casing only the text, and uses
        // colour id "1". Its OCR lookup uses the joined plate before upper-casing.
        if (editMode) {
            carItem.colorId = TextUtils.isEmpty(carInfo.colorId) ? "1" : carInfo.colorId;
            carItem.plateNo = carInfo.plateNo;

            carItem.ocrFilename = CarInfoManager.getInstance().getOcrFilename(carInfo.plateNo);
        } else {
            carItem.colorId = "1";
            carItem.plateNo = addressLabel.getText() + plateNoEdit.getText().toString().toUpperCase();

            carItem.ocrFilename = CarInfoManager.getInstance().getOcrFilename(addressLabel.getText() + plateNoEdit.getText().toString());
        }
        return carItem;
    }

    /**
     * 省份选择，“选择车辆所在省份”弹窗，相关显示和逻辑
     */
    private void showProvincePicker() {
        // Chains two keyboards: picking a province sets the label and immediately switches to
        // plate entry, whose listener then takes over.
        plateNoEdit.setCursorVisible(false);
        keyboardHelper.show(this, addressLabel, 26, "选择车辆所在省份", KeyboardType.PROVINCE);
        keyboardHelper.setOnKeyInputListener(new CustomKeyboard.OnKeyInputListener() {
            @Override
            public void onKeyInput(String provinceShort) {
                addressLabel.setText(provinceShort);
                showPlateNoKeyboard();
            }
        });
    }


    private void showPlateNoKeyboard() {
        plateNoEdit.requestFocus();
        plateNoEdit.setCursorVisible(true);
        keyboardHelper.show(this, plateNoEdit, 26, "输入车牌号码", KeyboardType.LETTER_DIGIT);
        keyboardHelper.setOnKeyInputListener(new CustomKeyboard.OnKeyInputListener() {
            @Override
            public void onKeyInput(String number) {
                // Input goes in at the cursor. The DELETE_ITEM token removes the character before
                // the cursor and does nothing at position 0. Other keys are refused once the text
                // has 7 characters, matching the 6-or-7 check on save.
                int start = plateNoEdit.getSelectionStart();
                Editable editable = plateNoEdit.getText();
                String temp = plateNoEdit.getText().toString();
                int len = temp.length();
                if (TextUtils.equals(number, "DELETE_ITEM")) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else {
                    if (len >= 7) {
                        ToastUtil.show("车牌号码超出位数");
                    } else {
                        editable.insert(start, number);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    /**
     * Edit mode closes directly. Add mode closes directly only when no field has been touched; any
     * entry, including opening the province picker, asks for confirmation first.
     */
    private void confirmExit() {
        if (editMode) {
            finish();
        } else {
            if (!(provinceChosen
                    || !TextUtils.isEmpty(plateNoEdit.getText().toString())
                    || !TextUtils.isEmpty(modelLabel.getText())
                    || !TextUtils.isEmpty(vinCodeEdit.getText())
                    || !TextUtils.isEmpty(engineCodeEdit.getText())
                    || !TextUtils.isEmpty(registerDateLabel.getText())
                    || !TextUtils.isEmpty(mileEdit.getText()))) {
                finish();
            } else {

                ConfirmDialog.newInstance()
                        .setTitle("车辆信息未保存，确定退出?")
                        .setNegativeText("取消")
                        .setPositiveText("退出")
                        .setOnPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        })
                        .showSafely(getSupportFragmentManager(), "close");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Every finish call, whether after save, delete or exit, also delivers a null result to
        // the injected delegate when there is one.
        super.finish();
        if (schemeDelegate != null) {
            schemeDelegate.deliverResult(null);
        }
    }
}
