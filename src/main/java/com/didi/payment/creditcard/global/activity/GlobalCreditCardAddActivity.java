/*
 * Screen that collects a card's number, expiry date, CVV and type, which a card scan can
 * optionally fill, then checks them and hands them to the presenter to bind the card. onCreate
 * reads the SignCardParam extra and builds the presenter. It then wires the views to a brand
 * detector, a validator and an input controller, and posts a delayed task. Click and scan
 * listeners live in separate classes and reach this activity's private state through the static
 * get, set and call helpers. Through those helpers they record the scan mode, result, status and
 * manual-input flag that tracking and submission later read. The presenter drives the rest through
 * the ActionListener methods: onVerify runs validation, and the other methods show the result,
 * failure, action-sheet and OCR dialogs or finish the screen.
 */
package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;
import com.didi.payment.creditcard.global.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

import sdk.shared.payment.base.dialog.ActionSheet;
import sdk.shared.payment.base.dialog.ActionSheetParam;
import sdk.shared.payment.card.global.contract.UpgradeCallback;
import app.card.ui.CardDialogs;
import app.card.ui.CardInputController;
import app.card.ui.CardInputValidator;
import app.creditcard.input.MaskFormatter;
import app.creditcard.listeners.AddCardBackClickListener;
import app.creditcard.listeners.AddCardBindClickListener;
import app.creditcard.listeners.AddCardConfirmListener;
import app.creditcard.listeners.AddCardHelpClickListener;
import app.creditcard.listeners.AddCardRetryListener;
import app.creditcard.listeners.AddCardSubmitClickListener;
import app.creditcard.listeners.DelayedAddCardTask;
import app.creditcard.listeners.OcrStateListener;
import app.creditcard.listeners.OpenHomeClickListener;
import app.creditcard.listeners.ScanResultCallback;
import creditcard.ocr.dialog.CardScanLauncher;
import creditcard.ocr.dialog.OcrDialogs;
import app.card.net.SignPresenter;
import creditcard.ocr.tracking.AddCardTracker;
import creditcard.scan.CardScanHelper;
import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.cardbrand.CardBrandDetectorFactory;
import app.base.bank.CardNumberChecker;
import sdk.vision.core.scanner.CardScanner;

import java.util.HashMap;
import java.util.Map;

public class GlobalCreditCardAddActivity extends GlobalBaseActivity implements UpgradeCallback.ActionListener {

    /**
     * Result extra that carries the new card's index back to the caller.
     */
    public static final String EXTRA_CARD_INDEX = "card_index";
    /**
     * Intent extra holding the serialized SignCardParam that configures this screen.
     */
    public static final String EXTRA_SIGN_PARAM = "SIGN_PARAM";

    public static final int SCAN_MODE_DEFAULT = 0;
    public static final int SCAN_MODE_CAMERA = 1;
    public static final int SCAN_MODE_OCR = 2;

    public static final int REQUEST_CODE_SCAN = 603;
    public static final int REQUEST_CODE_VERIFY = 604;

    /**
     * Chooses what startOcrScan launches: only SCAN_MODE_OCR and SCAN_MODE_DEFAULT start anything.
     */
    public int ocrMode = SCAN_MODE_DEFAULT;
    /**
     * Passed to querySign together with the card details. Listeners set it through setManualInput.
     */
    public boolean manualInput;
    /**
     * Sent as "status" by trackBindStatus.
     */
    public int ocrStatus;
    public String ocrResult;
    public String ocrErrorMsg;

    public SignCardParam signCardParam;
    public CardBrandDetector cardInfoHelper;
    public CardInputValidator verifier;
    /**
     * The latest scan outcome. Null means no scan has happened yet, which makes getOcrStatus
     * return 0 and reportResult do nothing.
     */
    public CardScanResult scanResult;
    public UpgradeCallback.Presenter presenter;
    public CardInputController inputController;

    public CardEditText cardNumberEdit;
    public CardEditText dateEdit;
    public CardEditText cvvEdit;
    public ImageView ocrIcon;
    public CardTypeSelectView cardTypeSelect;
    public View cardTypeLine;
    public TextView noticeText;
    public TextView commitButton;

    public CardScanner.Callback ocrCallback = new OcrStateListener(this);
    public ScanCallback scanCallback = new ScanResultCallback(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_add);
        readIntentParams();
        initViews();
        // Posted to the main looper so it runs half a second after onCreate returns, by which time
        // the presenter, views and input controller are already set up.
        new Handler(getMainLooper()).postDelayed(new DelayedAddCardTask(this), 500);
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast yields null when the extra is absent, and initCardInputs later substitutes
            // an empty SignCardParam.
            signCardParam = (SignCardParam) intent.getSerializableExtra(EXTRA_SIGN_PARAM);
        }
        presenter = new SignPresenter(this);
        // Runs before initCardInputs, so presenter.init receives null if the extra was missing.
        presenter.init(signCardParam);
        AddCardTracker.trackAddCardSwitch(this);
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.tv_title);
        cardNumberEdit = findViewById(R.id.et_card);
        dateEdit = findViewById(R.id.et_date);
        cvvEdit = findViewById(R.id.et_cvv);
        ocrIcon = findViewById(R.id.iv_ocr);
        noticeText = findViewById(R.id.tv_notice_msg);
        cardTypeSelect = findViewById(R.id.sv_card_type_select);
        cardTypeLine = findViewById(R.id.line_card_type_select);
        commitButton = findViewById(R.id.btn_commit);

        titleText.setText(getString(R.string.one_payment_creditcard_global_title));
        cardNumberEdit.setMaxLength(20 + 3);
        dateEdit.setMaxLength(5);
        // 有效期输入格式化
        dateEdit.addTextChangedListener(MaskFormatter.create("", dateEdit));
        cvvEdit.setMaxLength(4);
        cvvEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts disabled. The button is later handed to the input controller in initCardInputs
        // together with the fields.
        commitButton.setEnabled(false);

        bindClickListeners();
        initCardInputs();
    }

    private void bindClickListeners() {
        commitButton.setOnClickListener(new AddCardSubmitClickListener(this));
        ocrIcon.setOnClickListener(new AddCardBindClickListener(this));
        findViewById(R.id.iv_left).setOnClickListener(new AddCardBackClickListener(this));
    }

    private void initCardInputs() {
        if (signCardParam == null) {
            signCardParam = new SignCardParam();
        }
        // The detector is built first because both the validator and the controller are built from
        // it. The validator is then shared with the controller.
        cardInfoHelper = CardBrandDetectorFactory.create(this, signCardParam.apolloName);
        CardNumberChecker cardNumberChecker = new CardNumberChecker(this, signCardParam.blackCardApolloName);
        verifier = new CardInputValidator(this, cardInfoHelper, cardNumberChecker);
        inputController = new CardInputController(cardInfoHelper, verifier);
        inputController.bindViews(cardNumberEdit, dateEdit, cvvEdit, cardTypeSelect, cardTypeLine, commitButton);
        inputController.bindAll();

        // 开关打开且设备支持扫描时才显示OCR入口
        boolean ocrSupported = signCardParam.isSupportOcr && CardScanLauncher.isScanAvailable(this);
        ocrIcon.setVisibility(ocrSupported ? View.VISIBLE : View.GONE);

        // A notice from the caller's param is used first. A null or empty notice falls back to the
        // bundled string.
        if (!TextUtils.isEmpty(signCardParam.noticeMsg)) {
            noticeText.setText(signCardParam.noticeMsg);
        } else {
            noticeText.setText(R.string.one_payment_creditcard_global_notice_msg);
        }
    }

    private void startOcrScan(int ocrSource) {
        if (ocrMode == SCAN_MODE_OCR) {
            // SCAN_MODE_OCR launches the scanner with scanCallback. SCAN_MODE_DEFAULT first asks
            // CardScanHelper whether scanning is available, replying to ocrCallback. Any other
            // mode does nothing.
            CardScanLauncher.startScan(this, "", scanCallback);
        } else if (ocrMode == SCAN_MODE_DEFAULT) {
            CardScanHelper.checkCardAvailable(getApplicationContext(), ocrCallback);
        }
    }

    /**
     * Strips the spaces and then keeps the first six digits. For example, "4111 1111 1111 1111"
     * gives "411111", while a shorter entry such as "4111 1" is returned whole as "41111".
     */
    private String getCardBin() { //不带空格的卡号前6位
        String cardNumber = cardNumberEdit.getTextString();
        if (cardNumber != null) {
            cardNumber = cardNumber.replace(" ", "");
        }
        if (cardNumber != null && cardNumber.length() >= 6) {
            cardNumber = cardNumber.substring(0, 6);
        }
        return cardNumber;
    }

    /**
     * Maps the scan's resultCode to the tracked ocr_status: 0 gives 2, 1 gives 1, and 2 or 3 give
     * 3. No scan, or any other code, gives 0.
     */
    private int getOcrStatus() {
        if (scanResult == null) {
            return 0;
        }
        switch (scanResult.resultCode) {
            case 0:
                return 2;
            case 2:
            case 3:
                return 3;
            case 1:
                return 1;
        }
        return 0;
    }

    /**
     * Sends nothing unless a scan result exists. The manualInput string is tracked as given, with
     * status and ocr_session fixed at 0.
     */
    private void reportResult(String manualInput) {
        if (scanResult == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("status", 0);
        params.put("ocr_status", getOcrStatus());
        params.put("manual_input", manualInput);
        params.put("ocr_session", 0);
        AddCardTracker.trackMandatoryOcr(this, signCardParam.bindType, params);
    }

    private void trackBindStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", ocrStatus);
        params.put("ocr_status", getOcrStatus());
        // Here manual_input is the card BIN from getCardBin, not the manualInput flag.
        params.put("manual_input", getCardBin());
        params.put("ocr_session", 0);
        AddCardTracker.trackCardBindOcr(this, signCardParam.bindType, params);
    }

    private void trackScanEntry() {
        AddCardTracker.trackMandatoryEntrance(this, signCardParam.bindType);
    }

    private void trackSubmitClick() {
        AddCardTracker.trackAddCardEntryClick(this, signCardParam.bindType);
    }

    private void verifyInput() {
        // All five checks are stored in locals before being combined, so each validator is called
        // even after an earlier one fails.
        boolean validParams = presenter.validateParam(signCardParam);   //参数是否合法
        boolean validCardInfo = verifier.validateField(cardNumberEdit); //卡号是否有效
        boolean validDate = verifier.validateField(dateEdit);           //有效期是否有效
        boolean validCvv = verifier.validateField(cvvEdit);             //cvv是否有效
        boolean validType = verifier.validateCardType(cardTypeSelect, cardNumberEdit); //卡类型匹配
        if (!(validParams && validCardInfo && validDate && validCvv && validType)) {
            return;
        }

        // 一切就绪后,绑卡
        String cardInfo = cardNumberEdit.getTextString();
        // The same card text feeds both the type fallback and the length lookup below.
        String time = dateEdit.getTextString();
        String cvv = cvvEdit.getTextString();
        int cardType = cardTypeSelect.getCardType();
        if (cardType == 0) { // 用户未选类型,通过卡号推断出类型
            cardType = cardInfoHelper.detectCardType(cardInfo);
        }
        // The length comes from the detector for the typed number, not from the text's own length.
        int cardLength = cardInfoHelper.detectCardLength(cardInfo);
        // The scan state recorded by the listeners is sent along with the typed values and the
        // param.
        presenter.querySign(cardInfo, time, cvv, cardType, cardLength,
                manualInput, ocrResult, signCardParam);
    }

    /**
     * Static helpers for the listener classes, which hold only the activity reference. Each set
     * helper returns the value it stored.
     */
    public static SignCardParam getSignCardParam(GlobalCreditCardAddActivity activity) {
        return activity.signCardParam;
    }

    public static ImageView getOcrIcon(GlobalCreditCardAddActivity activity) {
        return activity.ocrIcon;
    }

    public static CardInputController getInputController(GlobalCreditCardAddActivity activity) {
        return activity.inputController;
    }

    public static CardEditText getCardNumberEdit(GlobalCreditCardAddActivity activity) {
        return activity.cardNumberEdit;
    }

    public static String callGetCardBin(GlobalCreditCardAddActivity activity) {
        return activity.getCardBin();
    }

    public static CardScanner.Callback getOcrCallback(GlobalCreditCardAddActivity activity) {
        return activity.ocrCallback;
    }

    public static void callTrackScanEntry(GlobalCreditCardAddActivity activity) {
        activity.trackScanEntry();
    }

    public static void callTrackBindStatus(GlobalCreditCardAddActivity activity) {
        activity.trackBindStatus();
    }

    public static void callVerifyInput(GlobalCreditCardAddActivity activity) {
        activity.verifyInput();
    }

    public static void callTrackSubmitClick(GlobalCreditCardAddActivity activity) {
        activity.trackSubmitClick();
    }

    public static CardScanResult setScanResult(GlobalCreditCardAddActivity activity, CardScanResult scanResult) {
        activity.scanResult = scanResult;
        return scanResult;
    }

    public static void callReportResult(GlobalCreditCardAddActivity activity, String manualInput) {
        activity.reportResult(manualInput);
    }

    public static int setOcrStatus(GlobalCreditCardAddActivity activity, int ocrStatus) {
        activity.ocrStatus = ocrStatus;
        return ocrStatus;
    }

    public static boolean setManualInput(GlobalCreditCardAddActivity activity, boolean manualInput) {
        activity.manualInput = manualInput;
        return manualInput;
    }

    public static void callStartOcrScan(GlobalCreditCardAddActivity activity, int ocrSource) {
        activity.startOcrScan(ocrSource);
    }

    public static String setOcrResult(GlobalCreditCardAddActivity activity, String ocrResult) {
        activity.ocrResult = ocrResult;
        return ocrResult;
    }

    public static int setOcrMode(GlobalCreditCardAddActivity activity, int ocrMode) {
        activity.ocrMode = ocrMode;
        return ocrMode;
    }

    @Override
    public void onVerify() {
        // Lets the presenter rerun validation and, if everything passes, submission.
        verifyInput();
    }

    @Override
    public void onConfirm() {
        OcrDialogs.showConfirmDialog(this, new AddCardConfirmListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent, whatever its request or result code, saves the error extra for
        // getOcrErrorMsg, shows the loader and asks the presenter to refresh. A result with no
        // data is ignored.
        if (data != null) {
            ocrErrorMsg = data.getStringExtra("ADYEN_ERROR_MSG");
            showLoading(getContext().getString(R.string.one_payment_creditcard_global_net_querying));
            presenter.refreshStatus();
        }
    }
    // 返回页面结果中带回的错误信息
    @Override
    public String getOcrErrorMsg() {
        return ocrErrorMsg;
    }

    @Override
    public void showActionSheet(String bankcardTitle, String unionPayTitle,
                                String afterPayTitle) {
        ActionSheetParam param = new ActionSheetParam();
        param.activity = this;
        param.title = getString(R.string.one_payment_creditcard_pagetitle);
        param.firstItem = bankcardTitle;
        param.secondItem = unionPayTitle;
        param.thirdItem = afterPayTitle;
        param.type = 1;
        ActionSheet.show(param);
    }

    @Override
    public void finishWithCardIndex(String cardIndex) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CARD_INDEX, cardIndex);
        // The caller gets RESULT_OK with the index under EXTRA_CARD_INDEX.
        setResult(RESULT_OK, intent);
        finish();
        // Repeats the exit transition that the base class's finish already sets.
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
    }

    @Override
    public void showOcrResult(OCRVerifyInfo info) {
        OcrDialogs.showOcrResultDialog(this, new AddCardRetryListener(this), info);
    }

    @Override
    public void showAddCardFailure(String title, String contentText, String btnNega, String btnPosi) {
        // The error popup is tracked before the dialog is shown.
        AddCardTracker.trackAddCardErrorPopupSwitch(this);
        CardDialogs.showAddCardFailureDialog(this, title, contentText, btnNega, btnPosi,
                new OpenHomeClickListener(this), new AddCardHelpClickListener(this));
    }

    public static void startFromFragment(Fragment fragment, int requestCode,
            SignCardParam signCardParam) {
        // If the fragment is null or not attached to an activity, nothing starts and no error is
        // raised.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GlobalCreditCardAddActivity.class);
        intent.putExtra(EXTRA_SIGN_PARAM, signCardParam);
        // Started from the fragment so that the fragment's onActivityResult receives the result
        // under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, SignCardParam signCardParam) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GlobalCreditCardAddActivity.class);
        intent.putExtra(EXTRA_SIGN_PARAM, signCardParam);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED, which lets callers tell it apart from a finished bind,
        // which sets RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
    }

}
