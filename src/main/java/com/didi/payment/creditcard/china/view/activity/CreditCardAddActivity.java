/*
 * Drives card entry. onCreate reads the AddCardActivityParam extra and builds a CardBindPresenter.
 * It asks the presenter for a session or a public key, depending on vendorType, and then wires the
 * three inputs and the commit button to CreditCardFormView. Listener and callback classes from
 * creditcard.add reach back into the activity through the static accessors at the end: submitCard
 * runs submitBind, and handleScanMode runs startScan. The presenter answers through the
 * CardContract.View methods. showMessage starts 3-D Secure, showSignResult shows an action sheet,
 * showError shows a dialog and dismissLoading ends the screen. Any result that returns to this
 * activity makes the presenter start polling.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.china.view.widget.CheckTipDialogFragment;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import sdk.vision.core.scanner.CardScanner;
import app.pay.core.base.ui.ActionSheet;
import lib.core.payment.base.actionsheet.ActionSheetParam;
import lib.core.payment.base.dialog.ConfirmDialog;
import pay.card.config.CardConfig;
import pay.card.contract.CardContract;
import pay.card.net.SignRequest;
import creditcard.bind.CardBindPresenter;
import creditcard.scan.CardScanHelper;
import creditcard.tracking.CardErrorTracker;
import creditcard.tracking.EventTracker;
import app.util7.KeyboardUtil;
import app.creditcard.util.PaymentGatewayManager;
import app.creditcard.util.PaymentResultBuilder;
import creditcard.form.CreditCardFormView;
import creditcard.add.BackClickListener;
import creditcard.add.CheckTipListener;
import creditcard.add.CodeHelpClickListener;
import creditcard.add.DelayedPollRunnable;
import creditcard.add.NextClickListener;
import creditcard.add.NoOpCallback;
import creditcard.add.OcrVisibilityListener;
import creditcard.add.ProtocolClickListener;
import creditcard.add.ScanRequestClickListener;
import creditcard.add.ScanResultCallback;
import creditcard.add.VerifyHelpClickListener;
import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.cardbrand.CardBrandDetectorFactory;
import lib.core.ui.statusbar.StatusBarUtil;

/**
 * Card entry screen. It collects the card number, expiry and CVV and binds them through
 * CardBindPresenter. It finishes with RESULT_OK after a successful bind and with RESULT_CANCELED
 * on back.
 */
public class CreditCardAddActivity extends CreditCardBaseActivity implements CardContract.View {

    /**
     * Intent extra key for the Serializable AddCardActivityParam. Without it the screen closes at
     * once.
     */
    public static final String EXTRA_CARD_PARAM = "credit_card_param";
    /**
     * Values for scanMode, read by startScan and changed from outside through setScanMode.
     */
    public static final int SCAN_MODE_DEFAULT = 0;
    public static final int SCAN_MODE_NONE = 1;
    public static final int SCAN_MODE_CARD_SCAN = 2;
    public static final int REQUEST_CODE = 603;

    public TextView cardNoTitle;
    public TextView dateTitle;
    public TextView cvvTitle;
    public TextView cardHint;
    public ImageView cardIcon;
    public ImageView cameraIcon;
    public ImageView dateTipIcon;
    public ImageView cvvTipIcon;
    public CardEditText cardNoInput;
    public CardEditText dateInput;
    public CardEditText cvvInput;
    public Button commitButton;
    public TextView safeTipText;
    public LinearLayout safeTipLayout;
    public LinearLayout protocolLayout;
    public ImageView protocolIcon;
    public TextView protocolText;
    public TextView protocolSummaryText;
    public CardBindPresenter presenter;
    /**
     * Set only by dismissLoading, just before finish, and read by finish to choose the
     * CardErrorTracker call.
     */
    public boolean bindSuccess;
    /**
     * Stays 150 for every vendorType except master. See initPresenter.
     */
    public int cardType = 150;
    public AddCardActivityParam cardParam;
    public String protocolUrl;
    /**
     * Set in initPresenter as the start of the time that submitBind reports.
     */
    public long startTimeMillis;
    public CreditCardFormView formValidator;
    public CheckTipDialogFragment checkTipDialog;
    /**
     * cardScanned and cardToken are filled through setCardScanned and setCardToken and sent with
     * the bind request as autoSign and cardInfo.
     */
    public boolean cardScanned;
    public String cardToken;
    /**
     * startScan uses SCAN_MODE_DEFAULT until setScanMode changes it.
     */
    public int scanMode = SCAN_MODE_DEFAULT;

    /**
     * Holds the last ADYEN_ERROR_MSG extra kept by onActivityResult. It is null until then, and
     * getCardNumber returns it.
     */
    public String errorMessage;

    /**
     * Built once per activity and handed out through the static getters. Each of these callbacks
     * holds a reference to this activity.
     */
    public CardScanner.Callback cardInfoCallback = new OcrVisibilityListener(this);

    public ScanCallback scanCallback = new ScanResultCallback(this);

    public CheckTipDialogFragment.CheckTipListener checkTipCallback = new CheckTipListener(this);

    /**
     * Builds the bind request from the current inputs, with spaces stripped, and from the intent
     * parameters, then hands it to presenter.submit. The card number goes into appId, the expiry
     * into expiry and the CVV into baseUrl.
     */
    private void submitBind() {
        SignRequest request = new SignRequest();
        request.appId = this.cardNoInput.getTextWithoutSpace();
        request.expiry = this.dateInput.getTextWithoutSpace();
        request.baseUrl = this.cvvInput.getTextWithoutSpace();
        // A detector chosen through apolloName derives both the brand type and the mode from the
        // card number.
        CardBrandDetector detector = CardBrandDetectorFactory.create(getContext(), this.cardParam.apolloName);
        request.type = detector.getType(request.appId);
        request.mode = detector.getMode(request.appId);
        request.autoSign = this.cardScanned;
        request.cardInfo = this.cardToken;
        request.pollInterval = this.cardParam.bindType;
        request.encryptKey = this.cardParam.orderId;
        request.riskInfo = this.cardParam.productLine;
        request.needsConfirm = this.cardParam.isSignAfterOrder;
        // Time spent on this screen in milliseconds, as a decimal string. For example, a start at
        // 1000 and a submit at 61000 give "60000".
        request.cardType = System.currentTimeMillis() - this.startTimeMillis + "";
        this.presenter.submit(request);
    }

    /**
     * Must run before initViews. It fills cardParam, which initViews reads without a null check,
     * and it fixes cardType.
     */
    private void initPresenter() {
        readIntentParam();
        // readIntentParam has already called onBackPressed in this case. Returning here leaves
        // presenter null, and onCreate stops as well.
        if (this.cardParam == null) {
            return;
        }
        // CardConfig resolves the base URL from this activity and the parameter's domain. The
        // presenter also receives vendorType.
        this.presenter = new CardBindPresenter(this, CardConfig.resolveBaseUrl(getActivity(), this.cardParam.domain), this.cardParam.vendorType);
        // The "master" vendor sets cardType to 192. That value turns on the protocol row and is
        // passed to formValidator, so this must run before initViews.
        if ("master".equals(this.cardParam.vendorType)) {
            this.cardType = 192;
            this.presenter.fetchSession();
        } else {
            this.presenter.fetchPublicKey();
        }
        this.protocolUrl = this.cardParam.protocolUrl;
        this.startTimeMillis = System.currentTimeMillis();
        CardErrorTracker.reset();
    }

    /**
     * Finds the views, attaches their listeners and shows or hides the optional rows from
     * cardParam. onCreate calls it only after initPresenter has produced a non-null cardParam and
     * the final cardType.
     */
    private void initViews() {
        CommonTitleBar bar = findViewById(R.id.title_bar);
        bar.setTitle(R.string.one_payment_creditcard_pagetitle);
        bar.setRightVisible(View.INVISIBLE);
        bar.setTitleBarLineVisible(View.GONE);
        bar.setVisibility(View.VISIBLE);
        bar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new BackClickListener(this));
        this.cardNoTitle = findViewById(R.id.tv_card_no_title);
        this.dateTitle = findViewById(R.id.tv_date_title);
        this.cvvTitle = findViewById(R.id.tv_cvv_title);
        this.cardHint = findViewById(R.id.tv_card_hint);
        this.cardIcon = findViewById(R.id.iv_card_icon);
        this.cameraIcon = findViewById(R.id.iv_camera_icon);
        this.dateTipIcon = findViewById(R.id.iv_date_tip);
        this.cvvTipIcon = findViewById(R.id.iv_cvv_tip);
        this.safeTipText = findViewById(R.id.tv_safe_tip);
        this.safeTipLayout = findViewById(R.id.ll_safe_tip);
        this.cardNoInput = findViewById(R.id.et_card);
        this.cardNoInput.setType(CardEditText.TYPE.CARD_NUMBER);
        this.cardNoInput.setMaxLength(23);
        this.dateInput = findViewById(R.id.et_date);
        this.dateInput.setMaxLength(5);
        this.dateInput.setType(CardEditText.TYPE.DATE);
        this.cvvInput = findViewById(R.id.et_cvv);
        this.cvvInput.setType(CardEditText.TYPE.CVV);
        this.cvvInput.setMaxLength(4);
        this.protocolLayout = findViewById(R.id.ll_protocol);
        this.protocolIcon = findViewById(R.id.iv_protocol);
        this.protocolText = findViewById(R.id.tv_protocol);
        this.protocolSummaryText = findViewById(R.id.tv_protocol_summary);
        // Needs the protocol views found just above and cardType already set.
        initProtocolView();
        this.commitButton = findViewById(R.id.btn_commit);
        // The button starts disabled and is passed to formValidator in bindViews below.
        this.commitButton.setEnabled(false);
        this.commitButton.setOnClickListener(new NextClickListener(this));
        this.cameraIcon.setOnClickListener(new ScanRequestClickListener(this));
        this.checkTipDialog = new CheckTipDialogFragment(this);
        this.dateTipIcon.setOnClickListener(new VerifyHelpClickListener(this));
        String cidHint = getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        // The CVV help listener receives the CID hint text resolved here.
        this.cvvTipIcon.setOnClickListener(new CodeHelpClickListener(this, cidHint));
        // An empty or null safeMsg hides the whole safety row instead of showing blank text.
        if (!TextUtils.isEmpty(this.cardParam.safeMsg)) {
            this.safeTipText.setText(this.cardParam.safeMsg);
        } else {
            this.safeTipLayout.setVisibility(View.GONE);
        }
        // The camera icon, whose listener requests a scan, is shown only when isSupportOcr is
        // true.
        if (this.cardParam.isSupportOcr) {
            this.cameraIcon.setVisibility(View.VISIBLE);
        } else {
            this.cameraIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.cardParam.topTipsMsg)) {
            this.cardHint.setVisibility(View.GONE);
        } else {
            this.cardHint.setVisibility(View.VISIBLE);
            this.cardHint.setText(this.cardParam.topTipsMsg);
        }
        this.formValidator = new CreditCardFormView(this, this.cardParam.apolloName);
        // The validator gets the card type that initPresenter fixed, either 150 or 192.
        this.formValidator.setCardType(this.cardType);
        this.formValidator.bindViews(this.cardNoInput, this.dateInput, this.cvvInput, this.commitButton, this.cardIcon, this.cardNoTitle, this.dateTitle, this.cvvTitle, this.protocolIcon);
        KeyboardUtil.showKeyboard(this.cardNoInput);
    }

    /**
     * A missing intent or missing extra closes the screen with RESULT_CANCELED through
     * onBackPressed.
     */
    private void readIntentParam() {
        Intent intent = getIntent();
        if (intent != null) {
            this.cardParam = (AddCardActivityParam) intent.getSerializableExtra(EXTRA_CARD_PARAM);
        }
        if (this.cardParam == null) {
            onBackPressed();
        }
    }

    private void initProtocolView() {
        // Only the "master" vendor reaches cardType 192 and shows the protocol row.
        if (this.cardType == 192) {
            this.protocolLayout.setVisibility(View.VISIBLE);
            String protocol1 = getString(R.string.one_payment_creditcard_protocol1);
            String protocol2 = getString(R.string.one_payment_creditcard_protocol2);
            ProtocolClickListener listener = new ProtocolClickListener(this);
            String contents = protocol1 + protocol2;
            SpannableString string = new SpannableString(contents);
            int span1Start = protocol1.length();
            int span1End = contents.length();
            // Only the protocol2 part is clickable. If protocol1 has 6 characters and protocol2
            // has 4, the span covers [6, 10).
            string.setSpan(new LinkSpan(listener), span1Start, span1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.protocolText.setText(string);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            this.protocolText.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        this.protocolLayout.setVisibility(View.GONE);
    }

    /**
     * SCAN_MODE_CARD_SCAN opens the card scan screen, SCAN_MODE_DEFAULT starts the scanner with the
     * OCR callback, and SCAN_MODE_NONE does nothing.
     */
    private void startScan(int scanType) {
        int mode = this.scanMode;
        if (mode == SCAN_MODE_CARD_SCAN) {
            CardScanHelper.startScan(this, "", this.scanCallback);
        } else if (mode == SCAN_MODE_DEFAULT) {
            CardScanHelper.checkCardAvailable(getApplicationContext(), this.cardInfoCallback);
        }
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void showMessage(String redirectUrl) {
        // Passes the redirect URL from the presenter to the PaymentGatewayManager singleton to
        // start 3-D Secure with this activity, using an empty string as the third argument.
        PaymentGatewayManager.getInstance().startThreeDSecure(this, redirectUrl, "");
    }

    /**
     * Every returning result keeps the ADYEN_ERROR_MSG extra, when there is one, for
     * getCardNumber. It then calls startPolling whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no data the previous errorMessage stays. With data but no such extra it becomes
        // null.
        if (data!=null){
            errorMessage = data.getStringExtra("ADYEN_ERROR_MSG");
        }

        presenter.startPolling();
    }

    @Override
    public void onBackPressed() {
        // In this class only dismissLoading sets RESULT_OK. Every back path, including a missing
        // parameter, ends here with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showSignResult(String title, String confirmOrderUrl, String agreementUrl) {
        // Shows the presenter's sign result as an action sheet in style 1. The sheet carries the
        // confirm-order and agreement URLs, and the page title serves as the sheet title.
        ActionSheetParam param = new ActionSheetParam();
        param.context = this;
        param.title = getString(R.string.one_payment_creditcard_pagetitle);
        param.content = title;
        param.confirmOrderUrl = confirmOrderUrl;
        param.agreementUrl = agreementUrl;
        param.style = 1;
        ActionSheet.show(param);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and status bar color are set before super.onCreate so the window is created with
        // them.
        setTheme(R.style.GlobalActivityTheme);
        StatusBarUtil.setStatusBarColor(this, true, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_add_credit_card);
        initPresenter();
        // initPresenter has already finished the screen. Skipping initViews avoids reading a null
        // cardParam.
        if (this.cardParam == null) {
            return;
        }
        initViews();
        // Posts a DelayedPollRunnable to the main looper 500 ms after the views are ready. It
        // keeps a reference to this activity until it runs.
        new Handler(getMainLooper()).postDelayed(new DelayedPollRunnable(this), 500);
    }

    @Override
    public void showError(String msg) {
        // The message goes into a ConfirmDialog whose callback is a NoOpCallback.
        ConfirmDialog.show(this, getSupportFragmentManager(), msg, new NoOpCallback(this));
    }

    /**
     * onBackPressed and dismissLoading both end here. Each call records the return event, and
     * bindSuccess chooses between trackDestroyByBack and trackDestroyByUser.
     */
    @Override
    public void finish() {
        super.finish();
        EventTracker.trackEvent(this, "pas_creditcard_return_ck");
        if (this.bindSuccess) {
            CardErrorTracker.trackDestroyByBack(this);
        } else {
            CardErrorTracker.trackDestroyByUser(this);
        }
    }

    /**
     * Ends the screen as a success. It attaches the pay result, sets RESULT_OK and sets
     * bindSuccess before finish, so finish takes the bindSuccess branch.
     */
    @Override
    public void dismissLoading() {
        Intent data = new Intent();
        PaymentResultBuilder.putPayResult(data);
        setResult(RESULT_OK, data);
        this.bindSuccess = true;
        finish();
    }

    /**
     * Forwards taps on the protocol text to the given listener and draws the link in a fixed color
     * without underline.
     */
    class LinkSpan extends ClickableSpan implements View.OnClickListener {
        public final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#fc9153"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Returns errorMessage, the last ADYEN_ERROR_MSG kept by onActivityResult. It is null until a
     * result carried that extra.
     */
    @Override
    public String getCardNumber() {
        return errorMessage;
    }

    /**
     * getActivity and getContext both resolve to this activity through CreditCardBaseActivity.
     */
    @Override
    public FragmentActivity getActivity() {
        return super.getActivity();
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /*
     * Static accessors the listeners and callbacks of creditcard.add call (the fields and private
     * steps above, by the names those callers use).
     */
    public static CheckTipDialogFragment getCheckTipDialog(CreditCardAddActivity activity) {
        return activity.checkTipDialog;
    }

    public static CheckTipDialogFragment.CheckTipListener getCheckTipCallback(CreditCardAddActivity activity) {
        return activity.checkTipCallback;
    }

    public static CardScanner.Callback getCardInfoCallback(CreditCardAddActivity activity) {
        return activity.cardInfoCallback;
    }

    public static AddCardActivityParam getCardParam(CreditCardAddActivity activity) {
        return activity.cardParam;
    }

    public static ImageView getCameraIcon(CreditCardAddActivity activity) {
        return activity.cameraIcon;
    }

    public static String getProtocolUrl(CreditCardAddActivity activity) {
        return activity.protocolUrl;
    }

    public static CardEditText getCardNoInput(CreditCardAddActivity activity) {
        return activity.cardNoInput;
    }

    public static CardEditText getDateInput(CreditCardAddActivity activity) {
        return activity.dateInput;
    }

    public static CardEditText getCvvInput(CreditCardAddActivity activity) {
        return activity.cvvInput;
    }

    /**
     * Changes which branch startScan takes on the next scan request.
     */
    public static void setScanMode(CreditCardAddActivity activity, int scanMode) {
        activity.scanMode = scanMode;
    }

    public static void setCardScanned(CreditCardAddActivity activity, boolean cardScanned) {
        activity.cardScanned = cardScanned;
    }

    public static void setCardToken(CreditCardAddActivity activity, String cardToken) {
        activity.cardToken = cardToken;
    }

    /**
     * Runs submitBind with whatever the three inputs hold at the time of the call.
     */
    public static void submitCard(CreditCardAddActivity activity) {
        activity.submitBind();
    }

    public static void handleScanMode(CreditCardAddActivity activity, int scanType) {
        activity.startScan(scanType);
    }
}
