/*
 * Shows the OCR result screen for an ID card or a driver licence. parseIntent copies the card
 * type, a keeper id, front and back image sources and a list of OcrParam fields out of the Intent,
 * and initViews uses them to draw both images and one row per field. Rows are kept in fieldViews
 * by key, so onNewIntent can refresh their values and listeners can read them. Listener classes
 * reach private behaviour through the public static bridge methods. On submit the edited values
 * become a JSON array of front and back card objects sent through ConfirmSubmitApi, and retake,
 * back and submit each build a report map holding cmd and collectType.
 */
package com.didi.bizsafety.ocr;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.safety.god.act.SafetyBaseAct;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.ui.dialog.NormalDialog;
import com.didi.sdk.util.ToastHelper;

import app.ocr.ui.DateTextUpdater;
import app.ocr.ui.DatePickerHelper;
import app.ocr.ui.EditTextClickListener;
import app.ocr.ui.ExitDialogClickListener;
import app.biz.ocr.ui.FieldTextWatcher;
import app.ocr.ui.ResultsCloseClickListener;
import app.ocr.ui.SubmitCallback;
import app.ocr.ui.SubmitClickListener;
import app.image.ImageLoader;
import ocr.procedure.OcrProcedure;
import ocr.util.InputFilters;

import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;
import app.rpc.core.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入方往这个act发一个intent，这个act根据传入的参数进行展示
 */
public class OcrResultsAct extends SafetyBaseAct {

    /**
     * Values of the "type" extra; isIdCard treats any value other than TYPE_ID_CARD as a driver
     * licence.
     */
    public static final int TYPE_ID_CARD = 1;
    public static final int TYPE_DRIVER = 2;

    /**
     * Sent as keeperId both in the submit body and in buildKeeperJson; it is null when the "id"
     * extra is absent.
     */
    public String keeperId;
    public String frontImg;
    public String backImg;
    /**
     * Null when the "ocr_params" extra is missing, in which case buildFieldViews and onNewIntent
     * skip all rows.
     */
    public ArrayList<OcrParam> ocrParams;
    public Button submitBtn;
    public int collectType;

    /**
     * Maps each OcrParam key to its EditText; if two params share a key, both rows are shown but
     * only the last row's view is kept here.
     */
    public final HashMap<String, EditText> fieldViews = new HashMap<>();
    /**
     * Date rows are parsed with this pattern, for example 2030-01-31, and listeners get the same
     * instance through getDateFormat.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);


    /**
     * 重拍
     */
    private void sendRetakeCommand() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "OCRRETAKE");
        map.put("collectType", collectType);
        ReportUtil.report(map);
        OcrProcedure.openSafetyGod(this);
    }

    /**
     * 返回键，给出提示
     */
    private void showBackDialog() {
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.show(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", "OCRBACK");
        map.put("collectType", collectType);
        normalDialog.setOnButtonClickListener(new ExitDialogClickListener(this, map, normalDialog));
    }

    // Entry points for the listener classes, which cannot reach the private members
    public static void close(OcrResultsAct act) {
        // Despite its name, close reports a retake and reopens the capture flow; it does not
        // finish this activity.
        act.sendRetakeCommand();
    }

    /**
     * Returns the live map itself, not a copy, so a caller sees and can change the same
     * key-to-EditText entries.
     */
    public static HashMap getFieldViews(OcrResultsAct act) {
        return act.fieldViews;
    }

    public static boolean isIdCard(OcrResultsAct act) {
        return act.isIdCard();
    }

    public static SimpleDateFormat getDateFormat(OcrResultsAct act) {
        return act.dateFormat;
    }

    /**
     * Returns a new JSON object that holds only keeperId.
     */
    public static JSONObject getProcedureParams(OcrResultsAct act) {
        return act.buildKeeperJson();
    }

    /**
     * The raw map is passed on unchecked; fillCardImgCodes reads its entries as String values by
     * OcrParam key.
     */
    public static void submit(OcrResultsAct act, HashMap map) {
        act.submit(map);
    }

    public static void showDatePicker(OcrResultsAct act, EditText dateEt, boolean showLongDate, boolean isIssueDate) {
        act.showDatePicker(dateEt, showLongDate, isIssueDate);
    }

    public static void showToast(OcrResultsAct act, String msg) {
        act.showToast(msg);
    }

    @Override
    public int getTitleRes() {
        return isIdCard() ? R.string.safety_ocr_result_act_title_idcard : R.string.safety_ocr_result_act_title_driver;
    }

    @Override
    public int getLayoutId() {
        return R.layout.safety_ocr_result_act;
    }

    /**
     * Every back press shows the exit dialog and returns true to mark the press as intercepted.
     */
    @Override
    public boolean onBackPressedIntercept() {
        showBackDialog();
        return true;
    }

    @Override
    public void onBackClicked() {
        // Routes the back click through onBackPressed instead of finishing directly.
        onBackPressed();
    }

    @Override
    public void initViews() {
        TextView title = findViewById(R.id.title);
        title.setText(isIdCard() ? R.string.safety_ocr_page_title_0 : R.string.safety_ocr_page_title_1);

        TextView cardFrontTitle = findViewById(R.id.card_front_title);
        cardFrontTitle.setText(isIdCard() ? R.string.safety_ocr_page_front_title_0 : R.string.safety_ocr_page_front_title_1);

        TextView cardBackTitle = findViewById(R.id.card_back_title);
        cardBackTitle.setText(isIdCard() ? R.string.safety_ocr_page_back_title_0 : R.string.safety_ocr_page_back_title_1);

        ImageView frontImage = findViewById(R.id.card_front_img);
        ImageLoader.with(this)
                .setSource(frontImg)
                .setPlaceholder(com.didi.safety.god.R.drawable.safety_preview_default)
                .into(frontImage);

        ImageView backImage = findViewById(R.id.card_back_img);
        ImageLoader.with(this)
                .setSource(backImg)
                .setPlaceholder(com.didi.safety.god.R.drawable.safety_preview_default)
                .into(backImage);

        findViewById(R.id.retake_tv).setOnClickListener(new ResultsCloseClickListener(this));

        // 加载识别栏
        buildFieldViews(findViewById(R.id.ocr_fileds_container));

        // 提交按钮
        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new extras, and parseIntent then
        // overwrites every parsed field, collectType included.
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.log("onNewIntent() called!");
        parseIntent(intent);
        // 重新加载图片
        ImageView frontImage = findViewById(R.id.card_front_img);
        ImageLoader.with(this)
                .setSource(frontImg)
                .setPlaceholder(com.didi.safety.god.R.drawable.safety_preview_default)
                .into(frontImage);

        ImageView backImage = findViewById(R.id.card_back_img);
        ImageLoader.with(this)
                .setSource(backImg)
                .setPlaceholder(com.didi.safety.god.R.drawable.safety_preview_default)
                .into(backImage);

        // 刷新字段标识
        if (ocrParams == null) return;
        // Rows are not rebuilt here: only keys already in fieldViews receive new values, and keys
        // that are new in this intent are ignored.
        if (fieldViews.isEmpty()) return;
        for (OcrParam ocrParam : ocrParams) {
            EditText editText = fieldViews.get(ocrParam.key);
            if (editText == null) continue;
            // setText also fires the FieldTextWatcher attached in buildFieldViews, just as typing
            // would.
            editText.setText(ocrParam.value);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        // Falls back to TYPE_ID_CARD when the "type" extra is missing.
        collectType = intent.getIntExtra("type", TYPE_ID_CARD);
        keeperId = intent.getStringExtra("id");
        frontImg = intent.getStringExtra("frontImg");
        backImg = intent.getStringExtra("backImg");
        ocrParams = intent.getParcelableArrayListExtra("ocr_params");
    }

    public static void launch(Context context, int type, String id, String frontImg,
                              String backImg, ArrayList<OcrParam> ocrParams) {
        Intent intent = new Intent(context, OcrResultsAct.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("frontImg", frontImg);
        intent.putExtra("backImg", backImg);
        intent.putParcelableArrayListExtra("ocr_params", ocrParams);
        // FLAG_ACTIVITY_NEW_TASK lets launch start the activity from a context that is not an
        // Activity; the extra keys here must match those read in parseIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否为身份证
     *
     * @return true：是  false：否
     */
    private boolean isIdCard() {
        return collectType == TYPE_ID_CARD;
    }

    /**
     * 动态加载识别栏
     *
     * @param viewGroup 识别字段的父容器
     */
    private void buildFieldViews(LinearLayout viewGroup) {
        LayoutInflater inflater = getLayoutInflater();
        List<OcrParam> ocrParamList = ocrParams;
        if (ocrParamList == null) return;
        // The container is cleared first, so a second call does not duplicate rows, while
        // fieldViews entries are overwritten by key rather than cleared.
        viewGroup.removeAllViews();
        for (OcrParam ocrParam : ocrParamList) {
            // Inflating with attachToRoot false applies the container's layout params, and the row
            // is attached later by addView.
            View itemView = inflater.inflate(R.layout.safety_ocr_field_item_view, viewGroup, false);
            TextView labelTv = itemView.findViewById(R.id.label);
            labelTv.setText(ocrParam.label);
            EditText editText = itemView.findViewById(R.id.value_et);
            // A non-editable field becomes tap-only: TYPE_NULL and the loss of focus keep the
            // keyboard closed, and a click goes to EditTextClickListener.
            if (!ocrParam.editable) {
                // 日期选择弹出框
                boolean isEndDate = OcrParam.KEY_END_DATE.equals(ocrParam.key);
                boolean isIssueDate = OcrParam.KEY_ISSUE_DATE.equals(ocrParam.key);
                editText.setInputType(InputType.TYPE_NULL);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setOnClickListener(new EditTextClickListener(OcrResultsAct.this, editText, isEndDate, isIssueDate));
            }

            // 监听输入
            editText.addTextChangedListener(new FieldTextWatcher(OcrResultsAct.this, itemView));
            // The watcher is added before setText, so it also sees the initial recognized value.
            editText.setText(ocrParam.value);
            fieldViews.put(ocrParam.key, editText);  // 保存上去

            // hint
            switch (ocrParam.key) {
                case OcrParam.KEY_NAME:
                    editText.setHint(R.string.safety_ocr_et_name_hint_text);
                    break;
                case OcrParam.KEY_ID_CARD:
                    // 身份证号
                    editText.setHint(R.string.safety_ocr_et_idcard_hint_text);
                    break;
                case OcrParam.KEY_END_DATE:
                    // The same end-date key gets a different hint for ID cards and for licences.
                    int endDateHintRes = isIdCard() ? R.string.safety_ocr_et_idcard_end_date_hint_text : R.string.safety_ocr_et_driver_end_date_hint_text;
                    editText.setHint(endDateHintRes);
                    break;
                case OcrParam.KEY_DRIVER_ID:
                    editText.setHint(R.string.safety_ocr_et_driverid_hint_text);
                    break;
                case OcrParam.KEY_ISSUE_DATE:
                    editText.setHint(R.string.safety_ocr_et_driver_issue_date_hint_text);
                    break;
                case OcrParam.KEY_CAR_TYPE:
                    editText.setHint(R.string.safety_ocr_et_car_type_hint_text);
                    // to upper case
                    InputFilters.addInputFilter(editText, new InputFilter.AllCaps());
                    break;
                default:
                    break;
            }

            View pointerView = itemView.findViewById(R.id.pointer);
            // INVISIBLE rather than GONE keeps the pointer's space, so editable rows and picker
            // rows keep the same alignment.
            pointerView.setVisibility(ocrParam.editable ? View.INVISIBLE : View.VISIBLE);

            viewGroup.addView(itemView);
        }
    }

    private void showDatePicker(EditText dateEt, boolean showLongDate, boolean isIssueDate) {
        String text = dateEt.getText().toString();
        DatePickerHelper helper = new DatePickerHelper(showLongDate);
        // The default starts at now. For an issue date that parses, the earlier of the text and
        // now is used, so 2999-01-01 opens at today. Any other date that parses opens at its own
        // parsed time.
        long defaultTime = System.currentTimeMillis();
        try {
            Date date = dateFormat.parse(text);
            long textTime = date.getTime();
            if (isIssueDate) {
                // 发证日期，默认时间为编辑框里面的时间，但不能大于系统当前时间
                defaultTime = Math.min(textTime, defaultTime);
            } else {
                defaultTime = textTime;
            }
        } catch (Exception ignored) {
        }
        helper.show(this, defaultTime, new DateTextUpdater(this, dateEt));
    }

    /**
     * 保存用户修改值并提交
     */
    private void submit(HashMap<String, String> fieldValues) {
        showLoading();

        // A new service instance is built for each submit, against SafetyHttp's base URL.
        OcrApi.ConfirmSubmitApi confirmSubmitApi = new ServiceFactory(OcrResultsAct.this).create(OcrApi.ConfirmSubmitApi.class, SafetyHttp.getBaseUrl());

        Map<String, Object> map = new HashMap<>();
        map.put("keeperId", keeperId);
        JSONArray jsonArray = new JSONArray();
        fillCardImgCodes(jsonArray, fieldValues);
        // cardImgCodes travels as a JSON string value inside the body map, not as a nested array.
        map.put("cardImgCodes", jsonArray.toString());

        HashMap<String, Object> reportMap = new HashMap<>();
        reportMap.put("cmd", "OCRSUBMIT");
        reportMap.put("collectType", collectType);

        long startTime = System.currentTimeMillis();
        // SubmitCallback receives the OCRSUBMIT report map and the start time, so the callback can
        // measure how long the request took.
        confirmSubmitApi.submitConfirm(map, SafetyHttp.getHeaders(), new SubmitCallback(this, reportMap, startTime));
    }

    /**
     * 构造提交的参数
     *
     * @param cardImgCodes 卡自定义参数
     * @param fieldValues  用户输入的字段及其值
     */
    private void fillCardImgCodes(JSONArray cardImgCodes, HashMap<String, String> fieldValues) {
        // Always appends exactly two objects, front then back. For a licence, every field goes on
        // the front and the back carries only its code. A key missing from fieldValues yields
        // null, and JSONObject.put with a null value leaves that name out.
        JSONObject cardFrontInfo = new JSONObject();
        JSONObject cardBackInfo = new JSONObject();

        try {
            if (isIdCard()) {
                //  S1标识正面
                cardFrontInfo.put("cardImgCode", "S1");
                //  姓名
                cardFrontInfo.put(OcrParam.KEY_NAME, fieldValues.get(OcrParam.KEY_NAME));
                //  身份证号
                cardFrontInfo.put(OcrParam.KEY_ID_CARD, fieldValues.get(OcrParam.KEY_ID_CARD));

                //  S2标识背面
                cardBackInfo.put("cardImgCode", "S2");
                //  证件有效期
                cardBackInfo.put("effectiveTime", normalizeEndDate(fieldValues.get(OcrParam.KEY_END_DATE)));
            } else {
                //  J1标识正面
                cardFrontInfo.put("cardImgCode", "J1");

                //  姓名
                cardFrontInfo.put(OcrParam.KEY_NAME, fieldValues.get(OcrParam.KEY_NAME));
                //  证件号
                cardFrontInfo.put("licenseNo", fieldValues.get(OcrParam.KEY_DRIVER_ID));
                //  初次领证时间
                cardFrontInfo.put("firstIssueDate", fieldValues.get(OcrParam.KEY_ISSUE_DATE));
                //  结束有效日期
                cardFrontInfo.put("effectiveEndDate", normalizeEndDate(fieldValues.get(OcrParam.KEY_END_DATE)));
                //  准驾车型
                cardFrontInfo.put("carLevel", fieldValues.get(OcrParam.KEY_CAR_TYPE));

                //  J2标识反面
                cardBackInfo.put("cardImgCode", "J2");
            }
        } catch (Exception e) {
            // If a put throws, both objects keep whatever was set before the failure, and they are
            // still appended below.
            Logger.logError(e);
        }

        cardImgCodes.put(cardFrontInfo);
        cardImgCodes.put(cardBackInfo);
    }

    /**
     * 把有效期最长的转成FOREVER
     *
     * @param endDate 有效截止日期
     */
    private String normalizeEndDate(String endDate) {
        // If the value equals the localized long-validity text exactly, it becomes FOREVER; any
        // other value, null included, is returned unchanged.
        String textLong = getString(R.string.safety_ocr_long_valid_date_text);
        if (textLong.equals(endDate)) {
            endDate = "FOREVER";
        }
        return endDate;
    }

    private JSONObject buildKeeperJson() {
        JSONObject keeper = new JSONObject();
        try {
            // A null keeperId makes put leave the name out, so the caller gets an empty object.
            keeper.put("keeperId", keeperId);
        } catch (JSONException e) {
            Logger.logError(e);
        }
        return keeper;
    }

    private void showToast(String msg) {
        ToastHelper.showInfo(OcrResultsAct.this, msg);
    }

}
