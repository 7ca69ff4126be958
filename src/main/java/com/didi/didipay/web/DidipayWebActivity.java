/*
 * Hosts a web page in a hybrid WebView and exposes named native functions that the page's script
 * calls through a bridge module, then reports the page's outcome to whoever launched it. onCreate
 * reads serialized page params from the launch intent, resolves a ticket, and sets up the
 * status-bar spacer and title bar. It then sets up the web view, which registers every bridge
 * function before loading the normalized URL. The bridge functions share the activity's fields:
 * `taken` decides how back presses are handled, the page drives the title views, and `callBack` is
 * the first result channel, with setResult used when it is null. finish() sends a cancel to a
 * callback that has not yet been called, and onDestroy drops it.
 */
package com.didi.didipay.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.web.callback.BackClickListener;
import app.web.callback.CardScanCallback;
import app.web.callback.OcrSupportCheckCallback;
import app.web.callback.FaceVerifyCallback;
import app.web.callback.ItemClickListener;
import app.web.callback.PayCompletionCallback;
import app.web.callback.PayResultCallback;
import bankcard.scan.BankcardScanner;
import cardscan.permission.PermissionUtil;
import app.logging.LoggerFactory;
import lib.core.ui.statusbar.StatusBarUtil;
import app.device.DeviceInfo;

import com.didi.cardscan.DidiCardScanner;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.util.DidipayClipboardUtils;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.didipay.web.hybird.config.DidipayBridgeModule;
import com.didi.didipay.web.hybird.config.DidipayCallbackFunction;
import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.web.widget.RightButton;
import com.didi.onehybrid.FusionWebActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DidipayWebActivity extends Activity {

    public static final String TAG = "DidipayWebActivity";

    // Activity result codes reported back to the caller
    public static final int resultCodeCancel = 0x00020001;
    /**
     * The result values are grouped under one prefix; CloseWebView and the other result handlers
     * map the page's numeric outcome onto these four.
     */
    public static final int resultCodeSuccess = 0x00020002;
    public static final int resultCodeFail = 0x00020003;
    public static final int resultCodeUnknown = 0x00020004;

    /**
     * Intent extra holding the serializable page params; onCreate returns before any setup when it
     * is missing.
     */
    public static final String extraKeyModel = "didipay_extra_key_model";
    /**
     * Extra keys handed to the external web view through WebViewModel and read back in
     * onActivityResult: one carries the result string, the other the close code.
     */
    public static final String resultDataKey = "result_data";
    public static final String closePageCodeKey = "close_page_code";

    /**
     * Request code given to the external web view; onActivityResult does not compare against it.
     */
    public static final int requestCodeWeb = 10000;
    /**
     * Stored as the model's result code and also the value onActivityResult expects under
     * closePageCodeKey before it reports success.
     */
    public static final int resultCodeClose = 10001;

    /**
     * Null only when the launch intent lacks the extra. initWebView and applyScreenshotPolicy
     * dereference it directly, so they may run only after onCreate's null check.
     */
    public DidipayWebParams params;

    /**
     * Filled once from the global API and possibly still null afterwards; location and user info
     * then leave out the fields that depend on it.
     */
    public IBizParam bizParam;

    /**
     * Resolved once in onCreate. It is handed to the page by getNativeData and getUserInfo, used
     * as the token for native password checks, and passed to nested native web pages.
     */
    public String ticket;

    public DidipayWebView webView;
    /**
     * True after the page calls registerBackListener with willTaken 1; while true, back presses go
     * to the page instead of the web history.
     */
    public boolean taken = false;
    public LinearLayout titleBackView;
    public TextView titleText;
    /**
     * Taken from the page SDK at creation. When non-null, most result paths report through it
     * instead of setResult; onDestroy sets it to null.
     */
    public DidipayPageSDK.CalledCallBack callBack;
    /**
     * Holds the buttons built by setRightButtons; each call empties it first.
     */
    public LinearLayout rightContainer;
    /**
     * Spacer above the content whose height initOffsetView sets from page_topOffset or the
     * status-bar height.
     */
    public View offsetView;

    /**
     * Answers isSupport and getAllSupport. It is kept apart from the registrations in initWebView,
     * so a new bridge function needs an entry in both places for the page to see it as supported.
     * Only the keys are checked; every value is true.
     */
    public static final Map<String, Boolean> supportedBridges = new HashMap<>();

    static {
        supportedBridges.put("bindCardCallback", true);
        supportedBridges.put("forgetPwdCallback", true);
        supportedBridges.put("setUserinterfaceDisabled", true);
        supportedBridges.put("getNativeData", true);
        supportedBridges.put("getSystemInfo", true);
        supportedBridges.put("getLocationInfo", true);
        supportedBridges.put("getUserInfo", true);
        supportedBridges.put("setWebTitle", true);
        supportedBridges.put("faceRecognize", true);
        supportedBridges.put("openContainerWebView", true);
        supportedBridges.put("registerBackListener", true);
        supportedBridges.put("openThirdpartH5Page", true);
        supportedBridges.put("verifyPayPwdCallback", true);
        supportedBridges.put("closeWebView", true);
        supportedBridges.put("verifyPayPassword", true);
        supportedBridges.put("openNativeWebPage", true);
        supportedBridges.put("setRightButtons", true);
        supportedBridges.put("ocrRecognizeBankCard", true);
        supportedBridges.put("isSupportOCRRecognizeBankCard", true);
        supportedBridges.put("hasPermissions", true);
        supportedBridges.put("isSupport", true);
        supportedBridges.put("getAllSupport", true);
        supportedBridges.put("getPasteInfo", true);
    }

    /**
     * Kept in fields because other code needs their stored page callbacks: handleBack uses the
     * back listener's, onActivityResult uses the third-party page function's.
     */
    public RegisterBackListenerFunction backListener;
    public OpenThirdpartH5PageFunction thirdpartH5Listener;

    @Override
    public void onCreate(@Nullable Bundle instance) {
        super.onCreate(instance);
        // Android O (API 26) gets an unspecified orientation; every other version is locked to
        // portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.didipay_web_activity);

        // Without params the layout is shown but no callback is taken, no views are wired and no
        // page is loaded.
        params = (DidipayWebParams) getIntent().getSerializableExtra(extraKeyModel);
        if (params == null) {
            return;
        }
        // Fetched before the bridge functions are created so their handlers already see the
        // callback when the page first calls them.
        callBack = DidipayPageSDK.getCallBack();

        // The biz params and ticket are set before initWebView loads the page, since the page can
        // ask for both right away through getNativeData or getUserInfo.
        initBizParam();
        resolveTicket();
        applyOpenAnimation();

        initOffsetView();
        initTitleBar();
        initWebView();

        applyScreenshotPolicy();
    }

    /**
     * Picks the first non-empty source: the launch params, then the HTTP manager's ticket, then
     * the verify manager's token. Example: params.ticket is "" and getTicket() returns null, so
     * the verify token is used. All three may be empty, leaving ticket empty or null.
     */
    private void resolveTicket() {
        if (!TextUtils.isEmpty(params.ticket)) {
            ticket = params.ticket;
        } else {
            ticket = DidipayHttpManager.getInstance().getTicket();
            if (TextUtils.isEmpty(ticket)) {
                ticket = DidipayVerifyHttpManager.getInstance().getToken();
            }
        }
    }

    /**
     * Keeps an already set value; otherwise reads the global one. A null result is only logged, so
     * every later use checks for null.
     */
    private void initBizParam() {
        if (bizParam == null) {
            bizParam = DidipayAPI.getBizParam();
        }

        if (bizParam == null) {
            DidipayLog.w(TAG, "find BizParam failed, didipay will not work correctly.");
        }
    }

    /**
     * presentMode from extInfo picks the enter animation: "0" slides in from the bottom, "1" (also
     * used when the key is missing or empty) slides from the right, "2" disables it, and any other
     * value keeps the system default. With no extInfo at all nothing is overridden, so the "1"
     * default does not apply.
     */
    private void applyOpenAnimation() {
        Map<String, String> extInfo = params.extInfo;
        if (extInfo != null) {
            String presentMode = extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                case "0":
                    overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
                    break;
                case "1":
                    overridePendingTransition(R.anim.didipay_anim_right_in, 0);
                    break;
                case "2":
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Exit counterpart of applyOpenAnimation with the same mode values. It checks params for null
     * because finish() can run after onCreate returned early without params.
     */
    private void applyCloseAnimation() {
        Map<String, String> extInfo = params != null ? params.extInfo : null;
        if (extInfo != null) {
            String presentMode = extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                case "0":
                    overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
                    break;
                case "1":
                    overridePendingTransition(0, R.anim.didipay_anim_right_out);
                    break;
                case "2":
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays; whether to set it
     * is decided from the page URL alone.
     */
    private void applyScreenshotPolicy() {
        if (DidipayUrlUtils.forbidScreenshot(params.url)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 1 is the sentinel for "not given". A missing page_topOffset makes Integer.valueOf(null)
     * throw, which is caught, so it stays 1; an explicit "1" cannot be told apart from a missing
     * one.
     */
    private void initOffsetView() {
        offsetView = findViewById(R.id.didipay_web_activity_offset);
        int topOffset = 1;
        if (params != null) {
            Map<String, String> extInfo = params.extInfo;
            if (extInfo != null) {
                try {
                    topOffset = Integer.valueOf(extInfo.get("page_topOffset"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // From Android M on, an explicit offset such as "0" keeps that height and calls
        // setStatusBar. The sentinel instead becomes the real status-bar height, painted white
        // along with the status bar. Below M the spacer stays at the parsed value or 1 pixel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (topOffset != 1) {
                StatusBarUtil.setStatusBar(this, true);
            } else {
                topOffset = DidipayUtils.getStatusbarHeight(this);
                offsetView.setBackgroundResource(R.color.color_FFFFFF);
                StatusBarUtil.setStatusBarWithColor(this, true, getResources().getColor(R.color.color_FFFFFF));
            }
        }

        // This local params is the spacer's layout params and shadows the page-params field inside
        // this method.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topOffset);
        offsetView.setLayoutParams(params);
    }

    /**
     * Clears the title first, then shows extInfo's "title" when it is non-empty. The back view's
     * clicks go to a BackClickListener that holds this activity.
     */
    private void initTitleBar() {
        titleBackView = (LinearLayout) findViewById(R.id.didipay_web_activity_title_back);
        rightContainer = (LinearLayout) findViewById(R.id.didipay_web_activity_right);
        titleText = (TextView) findViewById(R.id.didipay_web_activity_title_text);
        titleText.setText("");

        if (params != null && params.extInfo != null) {
            String title = params.extInfo.get("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
        titleBackView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Shared by the system back key and, through the activity handed to BackClickListener, the
     * title back view.
     */
    public void handleBack() {
        // When the page has registered a back listener, let it handle the back action
        if (taken) {
            // The page's registered callback gets 0 as its back signal. If the page set taken but
            // has no stored callback, the page is closed.
            if (backListener != null && backListener.getCallback() != null) {
                backListener.getCallback().onCallBack(0);
            } else {
                finish();
            }
        } else {
            // When the page has not taken over back, web history is walked first, and the activity
            // closes only at the first page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Handles closeWebView. Code 1 means cancel, 2 success, 3 fail, and 0 or any other value
     * unknown. With a callback the outcome goes through onComplete; otherwise it becomes the
     * activity result, with the data object as an extraData string. The page is closed even for a
     * null request, which sets no result.
     */
    class CloseWebViewFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject != null) {
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject jsonData = jsonObject.optJSONObject("data");

                if (callBack != null) {
                    callBack.onComplete(toDDPSDKCode(code), msg, DidipayTransUtil.getExtInfo(jsonData));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extraData", jsonData != null ? jsonData.toString() : null);
                    switch (code) {
                        case 0:
                            DidipayWebActivity.this.setResult(resultCodeUnknown, intent);
                            break;
                        case 1:
                            DidipayWebActivity.this.setResult(resultCodeCancel, intent);
                            break;
                        case 2:
                            DidipayWebActivity.this.setResult(resultCodeSuccess, intent);
                            break;
                        case 3:
                            DidipayWebActivity.this.setResult(resultCodeFail, intent);
                            break;
                        default:
                            DidipayWebActivity.this.setResult(resultCodeUnknown, intent);
                            break;
                    }
                }
            }
            DidipayWebActivity.this.finish();
            return null;
        }

        /**
         * 0 and any unlisted value both map to unknown; for example 7 gives DDPSDKCodeUnknow.
         */
        private DDPSDKCode toDDPSDKCode(int codeValue) {
            DDPSDKCode code = DDPSDKCode.DDPSDKCodeUnknow;
            if (codeValue == 1) {
                code = DDPSDKCode.DDPSDKCodeCancel;
            } else if (codeValue == 2) {
                code = DDPSDKCode.DDPSDKCodeSuccess;
            } else if (codeValue == 3) {
                code = DDPSDKCode.DDPSDKCodeFail;
            }
            return code;
        }
    }

    /**
     * Handles verifyPayPassword by opening the native password page with this page's ticket as
     * token. The outcome goes to a PayCompletionCallback wrapping this function. A null request
     * does nothing.
     */
    public class VerifyPayPasswordFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject != null) {
                int usageScene = jsonObject.optInt("usageScene");
                JSONObject extInfo = jsonObject.optJSONObject("extInfo");

                // This local params is the verify-page params and shadows the page-params field.
                DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
                params.token = DidipayWebActivity.this.ticket;
                params.extInfo = DidipayTransUtil.getExtInfo(extInfo);
                params.usageScene = usageScene;
                DidipayPageSDK.verifyPwdNativeWithParams(DidipayWebActivity.this, params, new PayCompletionCallback(this));
            }
            return null;
        }
    }

    /**
     * Handles openNativeWebPage. A request with an empty url is ignored. target "self" loads the
     * url in this web view. "native" sends an ACTION_VIEW intent and reports success to the page
     * as soon as startActivity returns. Any other target, including a missing one (optString
     * yields ""), opens a nested native web page with this page's ticket, the given title and
     * presentMode (default 1), whose result comes back through PayResultCallback.
     */
    public class OpenPageFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject != null) {
                String open_method = jsonObject.optString("target");
                String pageUrl = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                int presentMode = jsonObject.optInt("presentMode", 1);

                if (!TextUtils.isEmpty(pageUrl)) {
                    if (open_method == null) {
                        open_method = "";
                    }
                    switch (open_method) {
                        case "self":
                            DidipayWebActivity.getWebView(DidipayWebActivity.this).loadUrl(pageUrl);
                            break;
                        case "native":
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(pageUrl));
                            DidipayWebActivity.this.startActivity(intent);
                            notifyCallback(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeSuccess, DidipayWebActivity.this.getResources().getString(R.string.didipay_result_success), null, getCallback());
                            break;
                        default:
                            Map<String, String> extInfo = new HashMap<>();
                            extInfo.put("presentMode", String.valueOf(presentMode));
                            extInfo.put("title", title);
                            DidipayPageSDK.openNativeWeb(DidipayWebActivity.this, pageUrl, DidipayWebActivity.getTicket(DidipayWebActivity.this), extInfo, new PayResultCallback(this));
                            break;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Handles openThirdpartH5Page. It appends the query to the URL and, for http(s) URLs only,
     * hands it to the host's web view listener with the request code, result code and extra keys,
     * so the answer arrives later in onActivityResult. With no listener the page is told fail; for
     * an empty or non-http URL it is told unknown.
     */
    class OpenThirdpartH5PageFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject != null) {
                String url = jsonObject.optString("URL");
                JSONObject query = jsonObject.optJSONObject("query");
                boolean closeDiDiPay = jsonObject.optBoolean("closeDiDiPay", false);
                String queryParam = DidipayTransUtil.getQueryParam(query);
                if (!TextUtils.isEmpty(queryParam)) {
                    if (url.contains("?")) {
                        url += queryParam;
                    } else {
                        url += "?" + queryParam;
                    }
                }
                if (!TextUtils.isEmpty(url) && checkHttpUrl(DidipayWebActivity.this, url)) {
                    DidipayPageSDK.WebViewListener listener = DidipayPageSDK.getWebListener();
                    if (listener != null) {
                        WebViewModel webViewModel = new WebViewModel();
                        webViewModel.setUrl(url);
                        webViewModel.setRequestCode(requestCodeWeb);
                        webViewModel.setResultCode(DidipayWebActivity.resultCodeClose);
                        webViewModel.setParamKey(resultDataKey);
                        webViewModel.setClosePageCode(closePageCodeKey);
                        webViewModel.setContext(DidipayWebActivity.this);
                        listener.callWebView(webViewModel);
                    } else {
                        notifyCallback(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeFail, DidipayWebActivity.this.getResources().getString(R.string.didipay_result_fail), null, getCallback());
                    }
                    // When the page's close flag is set, this page closes after handing off,
                    // whether or not a listener was found.
                    if (closeDiDiPay) {
                        DidipayWebActivity.this.finish();
                    }
                } else {
                    notifyCallback(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeUnknow, DidipayWebActivity.this.getResources().getString(R.string.didipay_result_unknow), null, getCallback());
                }
            }
            return null;
        }
    }

    /**
     * Handles setRightButtons. Each call replaces the previous buttons, except that a null request
     * leaves them as they are. Entries with neither icon nor text are skipped. Each button's click
     * goes to an ItemClickListener wrapping this function, so the page's stored callback receives
     * it. A non-object entry makes getJSONObject throw, which stops the loop but keeps the buttons
     * already added.
     */
    public class SetRightButtonsFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            DidipayWebActivity.getRightContainer(DidipayWebActivity.this).removeAllViews();
            try {
                JSONArray itemJsonArray = jsonObject.optJSONArray("buttons");
                if (itemJsonArray != null && itemJsonArray.length() > 0) {
                    for (int i = 0; i < itemJsonArray.length(); i++) {
                        JSONObject item = itemJsonArray.getJSONObject(i);
                        String iconUrl = item.optString("icon");
                        String text = item.optString("text");
                        String textColor = item.optString("textColor");

                        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(text)) {
                            continue;
                        }
                        RightButton rightBtn = new RightButton(DidipayWebActivity.this);
                        rightBtn.setIconAndText(iconUrl, text);
                        rightBtn.setTextColor(textColor);
                        DidipayWebActivity.getRightContainer(DidipayWebActivity.this).addView(rightBtn);
                        rightBtn.setOnClickListener(new ItemClickListener(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Handles ocrRecognizeBankCard. It starts a scan even for a null request, then with no holder
     * name. Because the scanner is a shared instance, each call replaces its callback with one
     * bound to this function. The result reaches the page asynchronously.
     */
    public class OcrRecognizeBankCardFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            String cardHolderName = null;

            if (jsonObject != null) {
                cardHolderName = jsonObject.optString("cardHolderName");
            }

            DidiCardScanner scanner = DidiCardScanner.getInstance();
            scanner.setScanCallback(new CardScanCallback(this));
            scanner.scan(DidipayWebActivity.this, cardHolderName);

            return null;
        }
    }

    /**
     * Handles isSupportOCRRecognizeBankCard. A fresh scanner is built on the application context
     * and the answer comes asynchronously through OcrSupportCheckCallback, so the synchronous
     * return is null.
     */
    public class IsOcrSupportedFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            BankcardScanner scanner = new BankcardScanner(DidipayWebActivity.this.getApplicationContext());
            scanner.setListener(false, (new OcrSupportCheckCallback(this, scanner)));
            return null;
        }
    }

    /**
     * Handles faceRecognize by opening a fixed face-recognition page without a ticket. The
     * original request is handed to FaceVerifyCallback so the result can be paired with it.
     */
    public class FaceRecognizeFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            String url = "https://pay.example/checkstand/index.html#/agreementPay/faceRecognition?";
            DidipayPageSDK.openNativeWeb(DidipayWebActivity.this, url, null, new FaceVerifyCallback(this, jsonObject));

            return null;
        }
    }

    /**
     * Handles setWebTitle. The string concatenation turns any JSON value, such as a number, into
     * title text.
     */
    class SetWebTitleFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            DidipayWebActivity.getTitleText(DidipayWebActivity.this).setText("" + jsonObject.opt("title"));
            return null;
        }
    }

    /**
     * Handles setUserinterfaceDisabled. Both flags act on the same title back view, so it stays
     * clickable only when neither flag is 1. Example: backDisabled 0 and closeDisabled 1 leave it
     * unclickable; both 0 make it clickable.
     */
    class SetUserInterfaceDisabledFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            DidipayLog.d("SetTitleFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }

            int backDisabled = jsonObject.optInt("backDisabled");
            int closeDisabled = jsonObject.optInt("closeDisabled");
            jsonObject.optString("msg");

            if (backDisabled == 1) {
                DidipayWebActivity.getTitleBack(DidipayWebActivity.this).setClickable(false);
            } else {
                DidipayWebActivity.getTitleBack(DidipayWebActivity.this).setClickable(true);
            }

            if (closeDisabled == 1) {
                DidipayWebActivity.getTitleBack(DidipayWebActivity.this).setClickable(false);
            } else if (backDisabled != 1) {
                DidipayWebActivity.getTitleBack(DidipayWebActivity.this).setClickable(true);
            }

            return null;
        }
    }

    /**
     * Handles forgetPwdCallback. Its numbering differs from closeWebView: 0 means cancel, 1
     * success, 2 fail, anything else unknown. Each case sets an activity result carrying sessionId
     * and also reports through notifyComplete, then the page closes. A missing info object gives
     * an empty sessionId.
     */
    class ForgetPwdCallbackFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            LoggerFactory.getLogger(TAG).d("ForgotPsdFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");

            JSONObject info = jsonObject.optJSONObject("info");

            String sessionId = "";
            if (info != null) {
                sessionId = info.optString("sessionId");
            }

            Map<String, String> extData = new HashMap<>();
            extData.put("sessionId", sessionId);

            Intent intent = new Intent();
            intent.putExtra("sessionId", sessionId);
            switch (result) {
                case 0:
                    DidipayWebActivity.this.setResult(DidipayWebActivity.resultCodeCancel, intent);
                    notifyComplete(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeCancel, msg, extData);
                    break;
                case 1:
                    DidipayWebActivity.this.setResult(DidipayWebActivity.resultCodeSuccess, intent);
                    notifyComplete(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeSuccess, msg, extData);
                    break;
                case 2:
                    DidipayWebActivity.this.setResult(DidipayWebActivity.resultCodeFail, intent);
                    notifyComplete(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeFail, msg, extData);
                    break;
                default:
                    DidipayWebActivity.this.setResult(DidipayWebActivity.resultCodeUnknown, intent);
                    notifyComplete(DidipayWebActivity.this, DDPSDKCode.DDPSDKCodeUnknow, msg, extData);
                    break;
            }

            LoggerFactory.getLogger(TAG).d("ForgotPsdFunction DidipayWebActivity.this.finish(), jsonObject=" + jsonObject);

            DidipayWebActivity.this.finish();
            return null;
        }
    }

    /**
     * Handles bindCardCallback. 0 means cancel, 1 success, 2 success, 3 fail, and others unknown;
     * a 1 from a SIGNCARD page is reported as fail. With a callback the outcome goes there and the
     * method returns right after finish(). Otherwise the same mapping becomes a bare activity
     * result with no data.
     */
    class BindCardCallbackFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            DidipayLog.d("BindCardFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            if (callBack != null) {
                switch (result) {
                    case 0:
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, null);
                        break;
                    case 1:
                        // Signing a card reports failure even when the page reports success
                        if (DidipayWebActivity.getParams(DidipayWebActivity.this).pageType == PageType.SIGNCARD) {
                            callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                        } else {
                            callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                        }
                        break;
                    case 2:
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                        break;
                    case 3:
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                        break;
                    default:
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeUnknow, msg, null);
                        break;
                }
                finish();
                return null;
            }

            int resultCode;
            switch (result) {
                case 0:
                    resultCode = resultCodeCancel;
                    DidipayWebActivity.this.setResult(resultCode);
                    break;
                case 1:
                    if (DidipayWebActivity.getParams(DidipayWebActivity.this).pageType == PageType.SIGNCARD) {
                        resultCode = resultCodeFail;
                        setResult(resultCode);
                    } else {
                        resultCode = resultCodeSuccess;
                        DidipayWebActivity.this.setResult(resultCode);
                    }
                    break;
                case 2:
                    resultCode = resultCodeSuccess;
                    DidipayWebActivity.this.setResult(resultCode);
                    break;
                case 3:
                    resultCode = resultCodeFail;
                    DidipayWebActivity.this.setResult(resultCode);
                    break;
                default:
                    resultCode = resultCodeUnknown;
                    DidipayWebActivity.this.setResult(resultCode);
                    break;
            }
            finish();
            return null;
        }
    }

    /**
     * Handles verifyPayPwdCallback. It only notifies the callback and never closes the page. 0
     * maps to cancel, 1 to success, 2 to fail; any other result, or a null callback, reports
     * nothing. The info array is converted to a map through its JSON string.
     */
    class VerifyPayPwdCallbackFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            JSONArray infoJsonArray = jsonObject.optJSONArray("info");
            Map<String, String> extInfo = null;
            if (infoJsonArray != null) {
                extInfo = DidipayTransUtil.getExtInfo(infoJsonArray.toString());
            }

            if (callBack != null) {
                if (result == 0) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, extInfo);
                } else if (result == 1) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, extInfo);
                } else if (result == 2) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, extInfo);
                }
            }

            return null;
        }
    }

    /**
     * Handles getNativeData and returns the values to the page synchronously. It reads the global
     * biz params rather than the field. Risk params are merged last, so a risk key equal to an
     * earlier key overwrites it. An exception stops filling, and the partly filled object is still
     * returned.
     */
    class NativeDataFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("sdk_version", "0.5.6");
                returnJson.put("os_version", DeviceInfo.getOsVersion(DidipayWebActivity.this));
                returnJson.put("bundle_version", DeviceInfo.getBundleVersion(DidipayWebActivity.this));
                returnJson.put("device_mode", DeviceInfo.getDeviceModel(DidipayWebActivity.this));
                returnJson.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));
                returnJson.put("phone", DidipayUtils.getPhone());

                IBizParam bizParam = DidipayAPI.getBizParam();
                if (bizParam != null) {
                    returnJson.put("city_id", bizParam.cityId());
                }

                returnJson.put("ticket", DidipayWebActivity.getTicket(DidipayWebActivity.this));

                Map<String, String> riskParams = DidipayRiskUtil.getRiskParams(DidipayWebActivity.this);
                for (Map.Entry<String, String> entry : riskParams.entrySet()) {
                    returnJson.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the key names are logged, not the values such as ticket or phone.
            DidipayLog.d("GetNativeDataFuncticoon returnJson: " + returnJson.names());
            return returnJson;
        }
    }

    /**
     * Handles getSystemInfo: the device and version subset of getNativeData, without ticket,
     * phone, city or risk data.
     */
    class SystemInfoFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("device_mode", DeviceInfo.getDeviceModel(DidipayWebActivity.this));
                returnJson.put("bundle_version", DeviceInfo.getBundleVersion(DidipayWebActivity.this));
                returnJson.put("sdk_version", "0.5.6");
                returnJson.put("os_version", DeviceInfo.getOsVersion(DidipayWebActivity.this));
                returnJson.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return returnJson;
        }
    }

    /**
     * Handles getLocationInfo. It returns an object with city_id, or an empty one when the biz
     * params field is null.
     */
    class LocationInfoFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            if (DidipayWebActivity.getBizParam(DidipayWebActivity.this) != null) {
                try {
                    returnJson.put("city_id", DidipayWebActivity.getBizParam(DidipayWebActivity.this).cityId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return returnJson;
        }
    }

    /**
     * Handles getUserInfo. The phone is included only when the biz params field is set. With
     * org.json, putting a null ticket removes the key instead of storing null.
     */
    class UserInfoFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("ticket", ticket);
                if (DidipayWebActivity.getBizParam(DidipayWebActivity.this) != null) {
                    returnJson.put("phone", DidipayUtils.getPhone());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return returnJson;
        }
    }

    /**
     * Handles registerBackListener. willTaken 1 hands back presses to the page; any other value,
     * including a missing key read as 0, returns them to web history. handleBack later uses this
     * function's stored callback.
     */
    class RegisterBackListenerFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            int willTaken = jsonObject.optInt("willTaken");
            if (willTaken == 1) {
                DidipayWebActivity.this.taken = true;
            } else {
                DidipayWebActivity.this.taken = false;
            }
            return null;
        }
    }

    /**
     * Handles openContainerWebView by starting the hybrid container activity with the url extra.
     * Nothing is reported to the page, and start failures are only logged.
     */
    class OpenContainerWebViewFunction extends DidipayBridgeModule.BridgeFunction {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            try {
                String url = jsonObject.optString("url");

                Intent intent = new Intent(DidipayWebActivity.this, FusionWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Static forwards that let listener and callback classes reach this activity's private
     * sendCallback, isHttpUrl and invokeCompletion.
     */
    public static void notifyCallback(DidipayWebActivity activity, DDPSDKCode code, String msg, Object data, DidipayCallbackFunction wvJBResponseCallback) {
        activity.sendCallback(code, msg, data, wvJBResponseCallback);
    }

    public static boolean checkHttpUrl(DidipayWebActivity activity, String url) {
        return activity.isHttpUrl(url);
    }

    public static void notifyComplete(DidipayWebActivity activity, DDPSDKCode code, String msg, Map<String, String> otherInfo) {
        activity.invokeCompletion(code, msg, otherInfo);
    }

    /**
     * Handles getPasteInfo, returning the clipboard text under "info".
     */
    class ClipboardFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject infoJson = new JSONObject();
            try {
                infoJson.put("info", DidipayClipboardUtils.getClipBoardString(DidipayWebActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return infoJson;
        }
    }

    // Hook for URL processing; currently returns the URL unchanged
    private String validateUrl(String url) {
        // The identity return makes normalizeUrl hand back its input unchanged in every branch.
        return url;
    }

    /**
     * Returns the module instance the web view holds for this class; it is only usable after the
     * export in initWebView.
     */
    private DidipayBridgeModule getBridgeModule() {
        return (DidipayBridgeModule) webView.getExportModuleInstance(DidipayBridgeModule.class);
    }

    /**
     * With an empty URL the web view is found but no bridge function is registered and nothing
     * loads, so the page-driven features stay inactive.
     */
    private void initWebView() {
        webView = (DidipayWebView) findViewById(R.id.didipay_web_acitivity_webview);

        if (TextUtils.isEmpty(params.url)) {
            return;
        }
        // Register the bridge module and the functions callable from JS
        DidipayJSBridgeAdapter.export("didipay_DidiBridgeAdapter", DidipayBridgeModule.class);
        // These registered names match the keys in supportedBridges, which isSupport and
        // getAllSupport report.
        getBridgeModule().addFunction("bindCardCallback", new BindCardCallbackFunction());
        getBridgeModule().addFunction("forgetPwdCallback", new ForgetPwdCallbackFunction());
        getBridgeModule().addFunction("setUserinterfaceDisabled", new SetUserInterfaceDisabledFunction());
        getBridgeModule().addFunction("getNativeData", new NativeDataFunction());
        getBridgeModule().addFunction("getSystemInfo", new SystemInfoFunction());
        getBridgeModule().addFunction("getLocationInfo", new LocationInfoFunction());
        getBridgeModule().addFunction("getUserInfo", new UserInfoFunction());
        getBridgeModule().addFunction("setWebTitle", new SetWebTitleFunction());
        getBridgeModule().addFunction("faceRecognize", new FaceRecognizeFunction());
        getBridgeModule().addFunction("openContainerWebView", new OpenContainerWebViewFunction());
        // Kept in fields as well as registered so handleBack and onActivityResult can reach the
        // callbacks these functions store.
        backListener = new RegisterBackListenerFunction();
        getBridgeModule().addFunction("registerBackListener", backListener);
        thirdpartH5Listener = new OpenThirdpartH5PageFunction();
        getBridgeModule().addFunction("openThirdpartH5Page", thirdpartH5Listener);
        getBridgeModule().addFunction("verifyPayPwdCallback", new VerifyPayPwdCallbackFunction());
        getBridgeModule().addFunction("closeWebView", new CloseWebViewFunction());
        getBridgeModule().addFunction("verifyPayPassword", new VerifyPayPasswordFunction());
        getBridgeModule().addFunction("openNativeWebPage", new OpenPageFunction());
        getBridgeModule().addFunction("setRightButtons", new SetRightButtonsFunction());
        getBridgeModule().addFunction("ocrRecognizeBankCard", new OcrRecognizeBankCardFunction());
        getBridgeModule().addFunction("isSupportOCRRecognizeBankCard", new IsOcrSupportedFunction());
        getBridgeModule().addFunction("hasPermissions", new HasPermissionsFunction());
        getBridgeModule().addFunction("isSupport", new IsSupportFunction());
        getBridgeModule().addFunction("getAllSupport", new GetAllSupportFunction());
        getBridgeModule().addFunction("getPasteInfo", new ClipboardFunction());

        // Loading comes last so every bridge function is registered before the page's script can
        // call one.
        String url = normalizeUrl(params.url);
        webView.loadUrl(url);
    }

    /**
     * Returns the live static map under a raw type, not a copy.
     */
    public static Map getSupportedBridges() {
        return supportedBridges;
    }

    /**
     * Handles hasPermissions. "enabled" is true only when both camera and external-storage write
     * are granted. The answer is sent through the page callback with status 1, so the synchronous
     * return is null.
     */
    class HasPermissionsFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            boolean permissionEnable = PermissionUtil.hasPermissions(DidipayWebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("enabled", permissionEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCallback().onCallBack(1, resultJson);
            return null;
        }
    }

    /**
     * Handles isSupport by checking bridgeName against the supported keys. A null request or a
     * missing bridgeName throws inside the try and yields false.
     */
    class IsSupportFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject resultJson = new JSONObject();
            try {
                String bridgeName = jsonObject.getString("bridgeName");
                boolean result = DidipayWebActivity.getSupportedBridges().keySet().contains(bridgeName);
                resultJson.put("result", result);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    resultJson.put("result", false);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return resultJson;
        }
    }

    /**
     * Handles getAllSupport, returning the whole name map under "result".
     */
    class GetAllSupportFunction extends DidipayBridgeModule.BridgeFunction {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("result", DidipayWebActivity.getSupportedBridges());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultJson;
        }
    }

    /**
     * Static accessors used by the bridge functions and outside listener classes to read and set
     * this activity's fields.
     */
    public static DidipayWebView getWebView(DidipayWebActivity activity) {
        return activity.webView;
    }

    public static DidipayPageSDK.CalledCallBack getCallBack(DidipayWebActivity activity) {
        return activity.callBack;
    }

    public static DidipayWebParams getParams(DidipayWebActivity activity) {
        return activity.params;
    }

    public static LinearLayout getTitleBack(DidipayWebActivity activity) {
        return activity.titleBackView;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setTaken(DidipayWebActivity activity, boolean taken) {
        activity.taken = taken;
        return taken;
    }

    public static TextView getTitleText(DidipayWebActivity activity) {
        return activity.titleText;
    }

    public static LinearLayout getRightContainer(DidipayWebActivity activity) {
        return activity.rightContainer;
    }

    public static String getTicket(DidipayWebActivity activity) {
        return activity.ticket;
    }

    public static IBizParam getBizParam(DidipayWebActivity activity) {
        return activity.bizParam;
    }

    /**
     * Every returning activity result is treated as the answer to the latest openThirdpartH5Page
     * call, whatever its request code. Only RESULT_OK with data whose close_page_code equals
     * resultCodeClose reports success, carrying the result_data string. Example: RESULT_OK with
     * close code 10001 gives success; RESULT_CANCELED or missing data gives fail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DidipayCallbackFunction callback = thirdpartH5Listener == null ? null : thirdpartH5Listener.getCallback();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int closePageCode = data.getIntExtra(closePageCodeKey, 0);
                if (closePageCode == resultCodeClose) {
                    String resultData = data.getStringExtra(resultDataKey);
                    sendCallback(DDPSDKCode.DDPSDKCodeSuccess, getResources().getString(R.string.didipay_result_success), resultData, callback);
                } else {
                    sendCallback(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callback);
                }
            } else {
                sendCallback(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callback);
            }
        } else {
            sendCallback(DDPSDKCode.DDPSDKCodeFail, getResources().getString(R.string.didipay_result_fail), null, callback) ;
        }
    }

    /**
     * super.finish() runs first so the following overridePendingTransition sets the exit
     * animation. Paths that already reported through the callback are expected to make called()
     * true, so only closes without any report send the fallback cancel.
     */
    @Override
    public void finish() {
        super.finish();
        applyCloseAnimation();
        if (callBack != null && !callBack.called()) {
            callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, getResources().getString(R.string.didipay_result_cancel), null);
        }
    }

    /**
     * Clears both this activity's reference and the copy held by the page SDK. It also publishes
     * false for the screen-shot event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callBack = null;
        DidipayPageSDK.clearCallBack();

        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
    }

    /**
     * Builds the {code, msg, data} payload the page receives and sends it with status 1. org.json
     * leaves out a null data value. A null page callback drops the payload silently.
     */
    private void sendCallback(DDPSDKCode code, String msg, Object data, DidipayCallbackFunction wvJBResponseCallback) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code.getCode());
            result.put("msg", msg);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (wvJBResponseCallback != null) {
            wvJBResponseCallback.onCallBack(1, result);
        }
    }

    /**
     * Assumes a non-null url; initWebView rejects empty ones first. The branches differ in how
     * much of the string reaches validateUrl. When '#' comes before '?', as in "h/p#/pay?x=1",
     * every "#/" is swapped for "$$" and restored afterwards, so validateUrl sees the whole
     * string. When '#' comes after '?' or there is no '?', as in "h/p?x=1#f", only "h/p?x=1" is
     * validated and "#f" is appended again. Without '#' the whole URL is validated.
     */
    public String normalizeUrl(String url) {
        int indexOfQH = url.indexOf('?');
        int indexOfW = url.indexOf('#');
        String fragment;

        if (indexOfQH != -1 && indexOfW != -1 && indexOfW < indexOfQH) {
            if (url.contains("#/")) {
                url = url.replace("#/", "$$");
            }
            url= validateUrl(url);
            if (url.contains("$$")) {
                url = url.replace("$$", "#/");
            }
        } else if (indexOfW != -1) {
            fragment = url.substring(indexOfW);
            url = url.substring(0, indexOfW);
            url = validateUrl(url);
            url += fragment;
        } else {
            url = validateUrl(url);
        }
        return url;
    }

    /**
     * A plain prefix test: anything starting with "http", which already covers "https", passes;
     * null and empty return false.
     */
    private boolean isHttpUrl(String url) {
        boolean isHttp = false;
        if (!TextUtils.isEmpty(url)) {
            isHttp = url.startsWith("http") || url.startsWith("https");
        }

        return isHttp;
    }

    /**
     * With no callback the outcome is only logged, with the extra info serialized by Gson; nothing
     * reaches the caller.
     */
    private void invokeCompletion(DDPSDKCode code, String message, Map<String, String> otherInfo) {
        DidipayPageSDK.CompletionCallBack completionCallBack = callBack;
        if (completionCallBack != null) {
            completionCallBack.onComplete(code, message, otherInfo);
        } else {
            String otherInfoStr = new Gson().toJson(otherInfo);
            LoggerFactory.getLogger(TAG).d("onCompleteCallback  completionCallBack is null ,code=" + code + " ,message=" + message + " ,otherInfoStr=" + otherInfoStr);
        }
    }
}
