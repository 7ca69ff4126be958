/*
 * Runs the add-or-edit car form. onCreate reads the plate, car info, scene type and completion
 * flag from the intent, and a non-empty plate switches the screen into edit mode. init then wires
 * each field to a listener or watcher from the addcar package, and those call back into the
 * activity through the public static bridge methods. Plate, VIN and engine fields take input only
 * from the shared KeyboardPopup. Brand choices and driving license recognition arrive over
 * EventBus between onCreate and onDestroy. Saving and deleting go to a loaded PriteRenModule, or
 * else are published locally and followed by list and tab bar refresh events.
 */
package com.didichuxing.didiam.bizcarcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.BottomMenu;
import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.eventbus.EventMsgSelectBrandResult;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.garvilix.cube.adapter.EventMsgSimpleList;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import app.base.ui.keyboard.KeyboardKeys;
import app.ui.blur.KeyboardPopup;
import app.addcar.AccidentPickerClickListener;
import app.addcar.ActivityCloseClickListener;
import app.addcar.ActivityFinishClickListener;
import app.addcar.AddCarActionClickListener;
import app.addcar.AddCarCheckChangeListener;
import app.addcar.AddCarClickListener;
import app.addcar.AddCarDateClickListener;
import app.addcar.AddCarHelpClickListener;
import app.addcar.AddCarOpenPageClickListener;
import app.addcar.AddCarScrollRunnable;
import app.addcar.AddCarTipClickListener;
import app.addcar.BottomMenuPhotoListener;
import app.addcar.BrandSelectClickListener;
import app.addcar.CarBasicInfoFetchCallback;
import app.addcar.CarInfoCache;
import app.addcar.CachedCarInfoRepository;
import app.addcar.CarInfoSubmitClickListener;
import app.addcar.CarItemEditClickListener;
import app.addcar.EngineCodeClearClickListener;
import app.addcar.VinCodeClearClickListener;
import app.addcar.DeleteCarDialogClick;
import app.addcar.EngineCodeTextWatcher;
import app.addcar.VinCodeFocusClickListener;
import app.addcar.PlateNoFocusClickListener;
import app.addcar.LoadCityPlateRunnable;
import app.addcar.MileageInputClickListener;
import app.addcar.MileageTextWatcher;
import app.addcar.PlateInputListener;
import app.addcar.PlateTextWatcher;
import app.addcar.ScanVehicleClick;
import app.addcar.EngineCodeFocusClickListener;
import app.addcar.SetPlateTextListener;
import app.addcar.VehicleTypePickerClickListener;
import app.addcar.VinCodeTextWatcher;
import app.util4.DateUtils;
import app.util4.MiscUtils;
import app.util4.ToastUtils;
import app.executor.BackgroundExecutor;
import app.util5.HandlerUtils;
import app.util5.ServiceUtils;
import app.util5.StringUtils;
import app.priteren.info.CarCategory;
import app.priteren.info.PriteRenModule;
import app.priteren.info.CarInfoPublisher;
import app.tracking.StatisticTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed under PATH; callers pass the plate and a serialized car through the PARA_PLATE and
 * PARA_CAR_INFO extras, which onCreate reads.
 */
@Router(scheme = "XJCF", host = "priteren", path = AddCarActivity.PATH)
public class AddCarActivity extends BaseActivity {

    public static final String PATH = "/add";
    public static final String PARA_PLATE = "plateNo";
    public static final String PARA_CAR_INFO = "car_info";
    /**
     * Read in onCreate as a boolean extra into isFullSubmit, defaulting to false when absent.
     */
    private static final String KEY_COMPLETE_TO_CAR_CENTER = "complete_to_car_center";

    /**
     * Filled from the "plate_no" extra first, then from PARA_PLATE if still empty. A non-empty
     * value puts the screen in edit mode, and it is also the key for the insurance cache lookup in
     * applyVehicleAndAccident.
     */
    public String plateNo;
    /**
     * Left empty, it makes askBeforeLeaving finish an edit session without prompting.
     */
    public String originalPlateNo;
    /**
     * Never null once onCreate finishes. In edit mode its plateNo and colorId, not the form,
     * supply those values in buildCarInfoItem.
     */
    public CarInfoItem carInfo;
    public String brandId, serialId, styleId;
    public String brandName, brandLogo, serialName, styleYear, styleName, carDisplayName;
    public String regTime, marketTime;
    /**
     * Shown as "否" when 0 and "是" for any other value.
     */
    public int accident;
    /**
     * The default 3 matches the third entry in cars, which is also the fallback in
     * applyVehicleAndAccident.
     */
    public int vehicleType = 3;
    /**
     * onCreate fills this with five categories whose codes are 1, 2, 3, 5 and 6; there is no code
     * 4.
     */
    public ArrayList<CarCategory> cars = new ArrayList<>();
    /**
     * Set through setRegYearMonth and compared with a selected model's market time; 0 disables the
     * check.
     */
    public int regTimeLimit;

    public ScrollView carInfoCard;

    public TextView plateNoText;
    public TextView carAddressText;
    public EditText plateNoEditText;

    public EditText engineCodeEditText;
    public View engineCodeClear;

    public TextView accidentText;
    public View accidentLayout;
    public TextView carTypeText;
    public View carTypeLayout;

    /**
     * Created with the field so it exists before init. bindInputListeners attaches this single
     * instance to the plate, VIN and engine fields.
     */
    public TextWatcher plateTextWatcher = new PlateTextWatcher(this);
    public View brandLayout;
    public TextView brandText;
    public TextView carModelText;

    public View registerDateLayout;
    public TextView registerDateText;

    public EditText vinCodeEditText;
    public View vinCodeClear;

    public EditText mileEditText;
    public View scanButton;

    public TextView userAgreementText;
    public TextView noticeText;
    public CheckBox agreementCheckBox;
    public View doneButton;

    /**
     * One popup instance serves province, plate, VIN and engine input. Each show call is followed
     * by swapping its listener or target field.
     */
    public KeyboardPopup dialogHelper;

    public View backButton;
    public View deleteCarButton;
    public DatePicker datePicker;

    public SimpleWheelPopup brandPopup, accidentPopup;
    /**
     * In add mode a true value forces the leave prompt even when every visible field is empty.
     */
    public boolean hasInformation = false;
    public String extraText;
    public boolean isFullSubmit = false;
    public boolean isEditMode = false;

    /**
     * Read from the "sceneType" extra, default 0. Value 2 makes VIN and engine code required, and
     * 3 or 4 schedules a delayed scroll after init.
     */
    public int sceneType;

    // The static forms the add-car listeners and callbacks call.
    public static void onCheckChanged(AddCarActivity activity) { activity.updateDoneButtonState(); }
    public static void startPlateInput(AddCarActivity activity) { activity.showProvincePicker(); }
    public static void showPlateNoInput(AddCarActivity activity) { activity.showPlateNoInput(); }
    public static void scrollToVinCode(AddCarActivity activity) { activity.showVinCodeInput(); }
    public static void scrollToEngineCode(AddCarActivity activity) { activity.showEngineCodeInput(); }
    /**
     * Triggers a click so the date goes through the same AddCarDateClickListener path as a user
     * tap.
     */
    public static void showDatePicker(AddCarActivity activity) { activity.registerDateLayout.performClick(); }
    public static CarInfoItem buildCarInfoItem(AddCarActivity activity) { return activity.buildCarInfoItem(); }
    public static BottomMenu getBottomMenu(AddCarActivity activity) { return activity.createBottomMenu(); }
    /**
     * Passes true, so the plate in item replaces the province and plate fields.
     */
    public static void fillCarInfo(AddCarActivity activity, CarInfoItem item) { activity.fillFromCarInfo(item, true); }
    public static void applyCarItem(AddCarActivity activity, CarInfoItem item) { activity.carInfo = item; }
    /**
     * Unlike applyCarItem, this also moves the edit key plateNo to the item's plate.
     */
    public static void bindCarInfo(AddCarActivity activity, CarInfoItem item) { activity.carInfo = item; activity.plateNo = item.plateNo; }
    public static boolean isCompleteToPriteRen(AddCarActivity activity) { return activity.isFullSubmit; }
    public static void goToPriteRen(AddCarActivity activity, Context context, String plate) { activity.openCarService(context, plate); }
    /**
     * Saves the stored carInfo object as it stands; it does not rebuild it from the form.
     */
    public static void notifyCarListChanged(AddCarActivity activity) { activity.saveCarInfoToServer(activity.carInfo); }
    /**
     * Despite the name, this runs navigateToHome, which removes the car by plateNo.
     */
    public static void notifyDataChange(AddCarActivity activity) { activity.navigateToHome(); }
    public static void enableEditMode(AddCarActivity activity) { activity.isEditMode = true; }
    public static void setRegYearMonth(AddCarActivity activity, int yearMonth) { activity.regTimeLimit = yearMonth; }
    // The edit snapshot askBeforeLeaving compares: plate, model, VIN, engine, registration, mileage.
    public static void setInputText(AddCarActivity activity, String text) { activity.originalPlateNo = text; }
    public static String getInputPrefix(AddCarActivity activity) { return activity.originalPlateNo; }
    /**
     * Returns the displayed model text, not a suffix of any plate.
     */
    public static String getSuffixText(AddCarActivity activity) { return activity.carModelText.getText().toString(); }



    /**
     * When no PriteRenModule is loaded, this publishes a null car with code 1, posts the two list
     * refresh events and broadcasts the tab bar refresh.
     */
    private void navigateToHome() {
        // With a module loaded, the removal goes only to it by plate, and none of the local
        // refresh events fire.
        PriteRenModule service = ServiceUtils.loadFirst(PriteRenModule.class);
        if (service != null) {
            service.unregister(plateNo);
        } else {
            CarInfoPublisher.getInstance().dispatchCarInfo(null, 1);
            EventBus.getDefault().post(new EventMsgSimpleList("首页", true));
            EventBus.getDefault().post(new EventMsgSimpleList("我的", true));
            // Sent through LocalBroadcastManager, so only receivers in this process get it; "data"
            // carries an empty JSON object.
            final Intent intent = new Intent("ON_XJCF_TABBAR_REFRESH");
            intent.putExtra("event", "ON_XJCF_TABBAR_REFRESH");
            intent.putExtra("data", "{}");
            LocalBroadcastManager.getInstance(AddCarActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Must run before any fill, because applyVehicleAndAccident writes to carTypeText and
     * accidentText.
     */
    private void initCarTypeAndAccident() {
        carTypeText = findViewById(R.id.car_type);
        carTypeLayout = findViewById(R.id.car_type_layout);
        carTypeLayout.setOnClickListener(new VehicleTypePickerClickListener(this));

        accidentText = findViewById(R.id.accident);
        accidentLayout = findViewById(R.id.accident_layout);
        accidentLayout.setOnClickListener(new AccidentPickerClickListener(this));
    }

    /**
     * Each view is null-checked, so calling this before the matching findViewById simply skips
     * that field.
     */
    private void bindInputListeners() {
        if (agreementCheckBox != null) {
            agreementCheckBox.setOnCheckedChangeListener(new AddCarCheckChangeListener(this));
        }
        if (plateNoEditText != null) {
            plateNoEditText.addTextChangedListener(plateTextWatcher);
        }

        if (vinCodeEditText != null) {
            vinCodeEditText.addTextChangedListener(plateTextWatcher);
        }
        if (engineCodeEditText != null) {
            engineCodeEditText.addTextChangedListener(plateTextWatcher);
        }
    }

    private void reloadWebView() {
        final Intent intent = new Intent();
        intent.setAction("ACTION_WEB_VIEW_RELOAD");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Required fields depend on sceneType. For scene 0 a non-blank plate plus a checked agreement
     * enables the button. For scene 2 the VIN and engine fields must also be non-blank. An
     * unchecked box always disables it.
     */
    private void updateDoneButtonState() {
        boolean canSubmit;
        if (sceneType != 2) {
            boolean canSubmitTemp = isFieldFilled(plateNoEditText);
            canSubmit = canSubmitTemp && agreementCheckBox.isChecked();
        } else {
            boolean canSubmitTemp = isFieldFilled(plateNoEditText);
            boolean canSubmitTemp2 = canSubmitTemp && isFieldFilled(vinCodeEditText);
            boolean canSubmitTemp3 = canSubmitTemp2 && isFieldFilled(engineCodeEditText);
            canSubmit = canSubmitTemp3 && agreementCheckBox.isChecked();
        }
        doneButton.setEnabled(canSubmit);
    }

    /**
     * Built by onDrivingLicenseIdent and shown, then cleared, on the next onResume.
     */
    public CommonDialogFragment pendingDialog = null;

    /**
     * Delivered on the main thread because it writes to views and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBrandResult(final EventMsgSelectBrandResult event) {
        if (event == null) return;
        final CarInfo carInfo = event.brand;
        // Ids and names are taken only when both the brand and the model are present; otherwise
        // the event changes nothing.
        if (carInfo != null && carInfo.brand != null && carInfo.model != null) {
            brandId = carInfo.brand.brandId;
            serialId = carInfo.model.serialId;
            styleId = carInfo.model.styleId;

            brandName = TextUtils.isEmpty(carInfo.brand.brandName) ? "" : carInfo.brand.brandName;
            brandLogo = TextUtils.isEmpty(carInfo.brand.brandLogo) ? "" : carInfo.brand.brandLogo;
            serialName = TextUtils.isEmpty(carInfo.serialName) ? "" : carInfo.serialName;
            styleYear = TextUtils.isEmpty("" + carInfo.model.year) ? "" : "" + carInfo.model.year;
            marketTime = TextUtils.isEmpty("" + carInfo.model.market_time) ? "" : "" + carInfo.model.market_time;
            styleName = TextUtils.isEmpty(carInfo.model.modelName) ? "" : carInfo.model.modelName;
            // The display text is rebuilt unless all four parts are empty. For brand "A", serial
            // "B", year "2020" and style "C", it reads "A B 2020款 C".
            if (!(TextUtils.isEmpty(brandName) && TextUtils.isEmpty(serialName) && TextUtils.isEmpty(styleYear) && TextUtils.isEmpty(styleName))) {
                carDisplayName = brandName + " " + serialName + " " + styleYear + "款 " + styleName;
                carModelText.setText(carDisplayName);
            }
            // When both values are positive and the model's market time is later than the chosen
            // registration limit, the toast asks for a new date. regTimeLimit, regTime and the
            // shown date are then cleared.
            if (carInfo.model.market_time > 0 && regTimeLimit > 0 && carInfo.model.market_time > regTimeLimit) {
                ToastUtils.showShortToastOn(this, "请重新选择上牌时间");
                regTimeLimit = 0;
                regTime = null;
                registerDateText.setText("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingLicenseIdent(final EventMsgDrivingLicenseIdentResult event) {
        if (event == null) {
            return;
        }
        final CarInfoItem carInfoItem = event.carInfoItem;
        if (carInfoItem == null) {
            return;
        }

        if (isEditMode) {
            // In edit mode a recognized plate that differs from the current one, with both
            // non-empty, only queues a confirmation dialog. Otherwise the fill passes false so the
            // fixed plate stays untouched.
            if (!TextUtils.equals(plateNo, carInfoItem.plateNo) && !TextUtils.isEmpty(carInfoItem.plateNo) && !TextUtils.isEmpty(plateNo)) {
                pendingDialog = CommonDialogFragment.builder()
                        .setTitle("此证件车牌与当前车牌不一致")
                        .setMessage((CharSequence) "车牌号暂不支持修改,是否更换其他信息?")
                        .setNegativeText("取消")
                        .setPositiveText("确定")
                        .setPositiveListener(new CarItemEditClickListener(this, carInfoItem)).build();
            } else {
                fillFromCarInfo(carInfoItem, false);
            }
        } else {
            // Adding a car lets the recognized plate fill the province and plate fields.
            fillFromCarInfo(carInfoItem, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nulling after show ensures the queued dialog appears once.
        if (pendingDialog != null) {
            pendingDialog.show(getSupportFragmentManager(), "remove");
            pendingDialog = null;
        }
    }

    /**
     * 显示省份选择弹窗
     */
    private void showProvincePicker() {
        // The cursor is hidden because the chosen province goes to carAddressText rather than the
        // plate edit text.
        plateNoEditText.setCursorVisible(false);
        dialogHelper.show(this, carAddressText, 26, "选择车辆所在省份", KeyboardKeys.PROVINCE_KEYS);
        // The listener is set after show, so it replaces whatever a previous plate input left on
        // the shared popup.
        dialogHelper.setListener(new SetPlateTextListener(this));
    }

    /**
     * 显示车牌号输入弹窗
     */
    private void showPlateNoInput() {
        plateNoEditText.requestFocus();
        plateNoEditText.setCursorVisible(true);
        dialogHelper.show(this, plateNoEditText, 26, "输入车牌号码", KeyboardKeys.ALPHANUMERIC_KEYS);
        dialogHelper.setListener(new PlateInputListener(this));
    }

    private void showEngineCodeInput() {
        engineCodeEditText.requestFocus();
        engineCodeEditText.setCursorVisible(true);
        dialogHelper.show(this, engineCodeEditText, 26, "请输入发动机号码", KeyboardKeys.ALPHANUMERIC_KEYS);
        // Unlike the plate inputs, the popup here is pointed straight at the field with
        // setEditText instead of a listener.
        dialogHelper.setEditText(engineCodeEditText);
    }

    private void showVinCodeInput() {
        vinCodeEditText.requestFocus();
        vinCodeEditText.setCursorVisible(true);
        dialogHelper.show(this, vinCodeEditText, 26, "请输入车辆识别代码", KeyboardKeys.ALPHANUMERIC_KEYS);
        dialogHelper.setEditText(vinCodeEditText);
    }

    /**
     * Views are looked up before their listeners are attached. The last steps wire car type and
     * accident, attach the watchers and compute the initial done-button state. isEditMode and
     * sceneType must already be set by onCreate.
     */
    private void init() {
        dialogHelper = new KeyboardPopup(AddCarActivity.this.getApplicationContext());
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new AddCarActionClickListener(this));

        deleteCarButton = findViewById(R.id.del_car);
        deleteCarButton.setOnClickListener(new DeleteCarDialogClick(this));
        carInfoCard = findViewById(R.id.car_info_card);

        scanButton = findViewById(R.id.scan);
        scanButton.setOnClickListener(new ScanVehicleClick(this));
        plateNoText = findViewById(R.id.car_plateNo);
        // In "车牌 *" the star sits at index 3, so the span from 3 to 4 colors only the star.
        final SpannableStringBuilder plate = new SpannableStringBuilder("车牌 *");
        final ForegroundColorSpan tipColor = new ForegroundColorSpan(getResources().getColor(R.color.y4));
        plate.setSpan(tipColor, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        plateNoText.setText(plate);

        brandText = findViewById(R.id.car_brand);
        brandText.setText("品牌车型");

        if (sceneType == 2) {
            TextView vinCodeTipText = findViewById(R.id.vin_code_tip);
            final SpannableStringBuilder vincodeTips = new SpannableStringBuilder("车辆识别代码 *");
            final ForegroundColorSpan mustInputStar = new ForegroundColorSpan(getResources().getColor(R.color.y4));
            // "车辆识别代码" is six characters plus a space, so the star is at index 7; the span from 7
            // to 8 colors just it.
            vincodeTips.setSpan(mustInputStar, 7, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vinCodeTipText.setText(vincodeTips);

            TextView engineCodeTipText = findViewById(R.id.engine_code_tip);
            final SpannableStringBuilder enginecodeTip = new SpannableStringBuilder("发动机号 *");
            // "发动机号" is four characters plus a space, so the span from 5 to 6 colors the star.
            enginecodeTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.y4)), 5, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            engineCodeTipText.setText(enginecodeTip);
        }

        carAddressText = findViewById(R.id.car_address);

        // The city-plate load runs on a background executor, and only when adding a car.
        if (!isEditMode) {
            BackgroundExecutor.getInstance().execute(new LoadCityPlateRunnable(this));
        }

        carAddressText.setOnClickListener(new AddCarClickListener(this));

        plateNoEditText = findViewById(R.id.car_plateNo_txt);
        // The soft keyboard is disabled and touch focus is turned off, so a tap reaches the click
        // listener, which opens the popup keyboard instead.
        MiscUtils.disableSoftInput(plateNoEditText);
        plateNoEditText.setFocusableInTouchMode(false);
        plateNoEditText.setOnClickListener(new PlateNoFocusClickListener(this));

        brandLayout = findViewById(R.id.brand_layout);
        brandLayout.setOnClickListener(new BrandSelectClickListener(this));

        carModelText = findViewById(R.id.car_model);

        registerDateText = findViewById(R.id.time);
        registerDateLayout = findViewById(R.id.register_date_layout);
        registerDateLayout.setOnClickListener(new AddCarDateClickListener(this));

        vinCodeEditText = findViewById(R.id.vin_code);
        MiscUtils.disableSoftInput(vinCodeEditText);
        vinCodeEditText.setFocusableInTouchMode(false);
        vinCodeEditText.setOnClickListener(new VinCodeFocusClickListener(this));

        vinCodeClear = findViewById(R.id.vin_code_clear);
        vinCodeClear.setOnClickListener(new VinCodeClearClickListener(this));
        vinCodeEditText.addTextChangedListener(new VinCodeTextWatcher(this));

        engineCodeEditText = findViewById(R.id.engine_code);
        MiscUtils.disableSoftInput(engineCodeEditText);
        engineCodeEditText.setFocusableInTouchMode(false);
        engineCodeEditText.setOnClickListener(new EngineCodeFocusClickListener(this));
        engineCodeClear = findViewById(R.id.engine_code_clear);
        engineCodeClear.setOnClickListener(new EngineCodeClearClickListener(this));
        engineCodeEditText.addTextChangedListener(new EngineCodeTextWatcher(this));

        mileEditText = findViewById(R.id.mile);
        // Mileage turns off touch focus only; its soft input is not disabled here.
        mileEditText.setFocusableInTouchMode(false);
        mileEditText.setOnClickListener(new MileageInputClickListener(this));
        mileEditText.addTextChangedListener(new MileageTextWatcher(this));

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new CarInfoSubmitClickListener(this));

        TextView titleText = findViewById(R.id.title);
        // The title and the delete button depend on the edit mode decided in onCreate.
        if (isEditMode) {
            titleText.setText("编辑车辆信息");
            deleteCarButton.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("添加车辆信息");
            deleteCarButton.setVisibility(View.GONE);
        }

        findViewById(R.id.credentials_ask0).setOnClickListener(new AddCarTipClickListener(this));
        findViewById(R.id.credentials_ask1).setOnClickListener(new AddCarHelpClickListener(this));

        agreementCheckBox = findViewById(R.id.agreement_checkbox);
        userAgreementText = findViewById(R.id.user_agreement);
        userAgreementText.setOnClickListener(new AddCarOpenPageClickListener(this));

        noticeText = findViewById(R.id.notice);
        initCarTypeAndAccident();
        initEmptyHook();
        bindInputListeners();
        updateDoneButtonState();
    }

    /**
     * Edit mode compares a concatenation of the current fields with the stored snapshot. Add mode
     * prompts when any field holds text.
     */
    private void askBeforeLeaving() {
        if (isEditMode) {
            String ori = "";
            // An empty regTime adds nothing to the comparison string.
            if (!TextUtils.isEmpty(regTime)) {
                ori = regTime;
            }

            // Ask before leaving if the form content differs from the stored snapshot
            final String computed = carAddressText.getText() + plateNoEditText.getText().toString()
                    + carModelText.getText() + vinCodeEditText.getText()
                    + engineCodeEditText.getText()
                    + ori
                    + mileEditText.getText();
            // The prompt appears only when a snapshot exists and differs. Changing just the
            // mileage from "100" to "120" changes the string and triggers it.
            if (!TextUtils.isEmpty(originalPlateNo) && !originalPlateNo.equals(computed)) {
                CommonDialogFragment.builder().setTitle("车辆信息未保存，确定退出?")
                        .setNegativeText("取消").setPositiveText("退出").setPositiveListener(new ActivityCloseClickListener(this)).show(getSupportFragmentManager(), "close");
            } else {
                finish();
            }
        } else {
            // Add mode checks the shown registration date text, while edit mode uses regTime.
            if (hasInformation || !TextUtils.isEmpty(plateNoEditText.getText().toString())
                    || !TextUtils.isEmpty(carModelText.getText())
                    || !TextUtils.isEmpty(vinCodeEditText.getText())
                    || !TextUtils.isEmpty(engineCodeEditText.getText())
                    || !TextUtils.isEmpty(registerDateText.getText())
                    || !TextUtils.isEmpty(mileEditText.getText())) {
                CommonDialogFragment.builder().setTitle("车辆信息未保存，确定退出?")
                        .setNegativeText("取消").setPositiveText("退出").setPositiveListener(new ActivityFinishClickListener(this)).show(getSupportFragmentManager(), "close");
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        askBeforeLeaving();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        // Failures are only printed, so the form still opens if the delegate cannot be restored.
        try {
            if (BaseApplicationDelegate.getInstance() == null) {
                BaseApplicationDelegate.remedy(getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent intent = getIntent();
        if (intent != null) {
            if (plateNo == null) {
                plateNo = intent.getStringExtra("plate_no");
            }

            // PARA_PLATE is used only when "plate_no" gave nothing.
            if (TextUtils.isEmpty(plateNo)) {
                plateNo = intent.getStringExtra(PARA_PLATE);
            }
            carInfo = (CarInfoItem) intent.getSerializableExtra(PARA_CAR_INFO);
            isFullSubmit = intent.getBooleanExtra(KEY_COMPLETE_TO_CAR_CENTER, false);

            sceneType = intent.getIntExtra("sceneType", 0);

            // With no plate the screen adds a car and starts from an empty item unless one was
            // passed in.
            if (TextUtils.isEmpty(plateNo)) {
                isEditMode = false;
                if (carInfo == null) {
                    carInfo = new CarInfoItem();
                }
            } else {
                // With a plate but no passed car, the car is fetched asynchronously by plate.
                isEditMode = true;
                if (carInfo == null) {
                    loadCarInfoByPlate(plateNo);
                }
            }
        }
        // Covers a null intent, so carInfo is non-null for everything that follows.
        if (carInfo == null) {
            carInfo = new CarInfoItem();
        }
        cars.clear();
        cars.add(new CarCategory(1, "营运客车"));
        cars.add(new CarCategory(2, "货车/大中型客车"));
        cars.add(new CarCategory(3, "7座以下非营运小型轿车"));
        cars.add(new CarCategory(5, "面包车/7座以上非营运小客车"));
        cars.add(new CarCategory(6, "其他机动车"));
        init();

        if (sceneType == 3 || sceneType == 4) {
            // Delayed by 500 ms for scenes 3 and 4, after init has built the views.
            HandlerUtils.postDelayed(new AddCarScrollRunnable(this), 500L);
        }

        EventBus.getDefault().register(this);
        // Reports one event whose parameter tells edit from add.
        StatisticTracker.newBuilder()
                .event("addCar")
                .param(isEditMode ? "editCar" : "addCar")
                .report();
    }

    private void initEmptyHook() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When no PriteRenModule is loaded, the car is published with code 3 when editing and 2 when
     * adding, followed by the same refresh events as navigateToHome.
     */
    private void saveCarInfoToServer(CarInfoItem cdb) {
        // A loaded module takes the car through register and handles the follow-up itself.
        PriteRenModule service = ServiceUtils.loadFirst(PriteRenModule.class);
        if (service != null) {
            service.register(cdb);
        } else {
            CarInfoPublisher.getInstance().dispatchCarInfo(cdb, isEditMode ? 3 : 2);
            EventBus.getDefault().post(new EventMsgSimpleList("首页", true));
            EventBus.getDefault().post(new EventMsgSimpleList("我的", true));
            final Intent intent = new Intent("ON_XJCF_TABBAR_REFRESH");
            intent.putExtra("event", "ON_XJCF_TABBAR_REFRESH");
            intent.putExtra("data", "{}");
            LocalBroadcastManager.getInstance(AddCarActivity.this).sendBroadcast(intent);
        }
    }

    /**
     * Does nothing when no module is loaded.
     */
    private void openCarService(Context context, String plate) {
        PriteRenModule service = ServiceUtils.loadFirst(PriteRenModule.class);
        if (service != null) {
            service.init(context, plate);
        }
    }

    private BottomMenu createBottomMenu() {
        // An existing menu found by its tag is reused, so repeated calls do not create a second
        // instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BottomMenu.class.getSimpleName());
        BottomMenu menu = fragment instanceof BottomMenu ? (BottomMenu) fragment : new BottomMenu();
        String[] menuStr = this.getResources().getStringArray(R.array.menu_identify_dri_license);
        ArrayList<BottomMenu.MenuItem> menuItems = new ArrayList<>(menuStr.length);
        // Item ids follow the array index, and only the last item gets true. For three strings the
        // ids are 0, 1 and 2, and only 2 is flagged.
        for (int i = 0; i < menuStr.length; ++i) {
            menuItems.add(new BottomMenu.MenuItem(i, menuStr[i], i == menuStr.length - 1));
        }
        menu.setMenuItems(menuItems);
        menu.setItemClickListener(new BottomMenuPhotoListener(this));
        return menu;
    }

    /**
     * When booleanValue is false the plate fields are left alone. Each other field is written only
     * when the item has a value, so empty item fields keep what the form already shows.
     */
    public void fillFromCarInfo(final CarInfoItem carInfoItem, final boolean booleanValue) {
        String plate = carInfoItem.plateNo;
        // The first character goes to the province view and the rest to the plate field; a
        // seven-character plate splits into 1 and 6.
        if (!TextUtils.isEmpty(plate) && booleanValue) {
            carAddressText.setText(String.valueOf(plate.charAt(0)));
            plateNoEditText.setText(plate.substring(1));
        }

        // Model data is used only when all three ids are non-null.
        if (carInfoItem.styleId != null && carInfoItem.brandId != null && carInfoItem.serialId != null) {
            brandId = carInfoItem.brandId;
            serialId = carInfoItem.serialId;
            styleId = carInfoItem.styleId;

            brandName = TextUtils.isEmpty(carInfoItem.brandName) ? "" : carInfoItem.brandName;
            brandLogo = TextUtils.isEmpty(carInfoItem.brandLogo) ? "" : carInfoItem.brandLogo;
            serialName = TextUtils.isEmpty(carInfoItem.serialName) ? "" : carInfoItem.serialName;
            styleYear = TextUtils.isEmpty(carInfoItem.styleYear) ? "" : carInfoItem.styleYear;
            styleName = TextUtils.isEmpty(carInfoItem.styleName) ? "" : carInfoItem.styleName;
            // Year "0" counts as empty here, matching the "0" buildCarInfoItem writes for a
            // missing year, so an item with only year "0" keeps the current model text.
            if (!(TextUtils.isEmpty(brandName) && TextUtils.isEmpty(serialName) && (TextUtils.isEmpty(styleYear) || "0".equals(styleYear)) && TextUtils.isEmpty(styleName))) {
                carDisplayName = brandName + " " + serialName + " " + styleYear + "款 " + styleName;
                carModelText.setText(carDisplayName);
            }
        }
        if (!TextUtils.isEmpty(carInfoItem.vin)) {
            vinCodeEditText.setText(carInfoItem.vin);
        }
        if (!TextUtils.isEmpty(carInfoItem.engineNo)) {
            engineCodeEditText.setText(carInfoItem.engineNo);
        }
        // The normalized date is displayed, but regTime keeps the item's raw value.
        String normalizedDate = DateUtils.normalizeDate(carInfoItem.regTime);
        if (!TextUtils.isEmpty(normalizedDate)) {
            registerDateText.setText(normalizedDate);
            regTime = carInfoItem.regTime;
        }
        // A mileage that fails to parse shows a toast and returns early. The image cache and the
        // vehicle and accident fields are then skipped. A negative value is just not shown.
        if (!TextUtils.isEmpty(carInfoItem.mile)) {
            float value = 0;
            try {
                value = Float.parseFloat(carInfoItem.mile);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showShortToastOn(AddCarActivity.this, "请输入合法数字");
                return;
            }
            if (value >= 0) {
                mileEditText.setText(carInfoItem.mile);
            }
        }
        if (!TextUtils.isEmpty(carInfoItem.ocrFilename)) {
            // In edit mode the image is stored under the current car's plate, and in add mode
            // under the item's plate.
            CarInfoCache.getInstance().saveCarImage(isEditMode ? carInfo.plateNo : carInfoItem.plateNo, carInfoItem.ocrFilename);
        }
        applyVehicleAndAccident(carInfoItem);
    }

    /**
     * The object is built fresh from the form and the selection fields; the stored carInfo
     * supplies only the edit-mode plate, color and image key.
     */
    private CarInfoItem buildCarInfoItem() {
        CarInfoItem carInfo = new CarInfoItem();
        carInfo.brandName = brandName;
        carInfo.brandLogo = brandLogo;
        carInfo.serialName = serialName;
        // An empty year is sent as "0", which fillFromCarInfo later treats as empty.
        carInfo.styleYear = TextUtils.isEmpty(styleYear) ? "0" : styleYear;
        carInfo.styleName = styleName;
        carInfo.brandId = brandId;
        carInfo.serialId = serialId;
        carInfo.styleId = styleId;
        carInfo.regTime = regTime;
        carInfo.mile = mileEditText.getText().toString();
        // VIN and engine code are uppercased on the way out, whatever case the field shows.
        carInfo.vin = vinCodeEditText.getText().toString().toUpperCase();
        carInfo.engineNo = engineCodeEditText.getText().toString().toUpperCase();
        // When editing, the plate is never read from the form, and colorId falls back to "1" when
        // the stored one is empty.
        if (isEditMode) {
            carInfo.colorId = !TextUtils.isEmpty(this.carInfo.colorId) ? this.carInfo.colorId : "1";
            carInfo.plateNo = this.carInfo.plateNo;
            carInfo.ocrFilename = CarInfoCache.getInstance().getCarImage(this.carInfo.plateNo);
        } else {
            carInfo.colorId = "1";
            // In add mode the plate is the province text followed by the uppercased plate entry.
            carInfo.plateNo = carAddressText.getText() + plateNoEditText.getText().toString().toUpperCase();
            carInfo.ocrFilename = CarInfoCache.getInstance().getCarImage(carAddressText.getText() + plateNoEditText.getText().toString());
        }

        carInfo.vehicleType = vehicleType;
        carInfo.accident = accident;
        carInfo.sceneType = sceneType;
        // A fixed version string is attached to every built item.
        carInfo.apiVersion = "1.0.0";
        return carInfo;
    }

    /**
     * Insurance data is looked up by the plateNo field, not by the item's plate. Without insurance
     * data the type becomes 3 and accident keeps its current value. With it, an item value of -1
     * falls back to the insurance value.
     */
    private void applyVehicleAndAccident(final CarInfoItem carInfo) {
        CarInsuranceInfo info = CarInfoCache.getInstance().getInsuranceInfo(plateNo);
        int vType = 3;
        if (info != null) {
            if (carInfo.vehicleType != -1) {
                vType = carInfo.vehicleType;
            } else {
                vType = info.vehicleType;
            }
        }
        CarCategory category = null;
        for (CarCategory item : this.cars) {
            if (item.code == vType) {
                category = item;
                break;
            }
        }
        // Without a matching code the third entry, code 3, is used; an item vehicleType of 4 is
        // not in cars and so lands there.
        final CarCategory c = category != null ? category : (this.cars.size() > 2 ? this.cars.get(2) : null);
        if (c != null) {
            carTypeText.setText(c.label);
            vehicleType = c.code;
        }

        if (info != null) {
            accident = carInfo.accident != -1 ? carInfo.accident : info.accident;
        }
        // The label is refreshed even when accident was not changed above.
        accidentText.setText(accident == 0 ? "否" : "是");
    }

    private boolean isFieldFilled(EditText field) {
        // A null field counts as unfilled, as does text StringUtils.isBlank reports as blank.
        return field != null && !StringUtils.isBlank(field.getText().toString());
    }

    private void loadCarInfoByPlate(final String cn) {
        // The query runs asynchronously, and the callback receives both this activity and the
        // requested plate.
        CachedCarInfoRepository.getInstance().queryBasicInfo(new CarBasicInfoFetchCallback(this, cn));
    }
}
