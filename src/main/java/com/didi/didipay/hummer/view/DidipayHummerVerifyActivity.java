/*
 * Runs a password-verification page that slides up from the bottom and hosts a Hummer script page.
 * onCreate reads intent extras into fields, caches the page params, blocks screenshots outside
 * debug builds, subscribes to keyboard events and registers an app foreground/background listener;
 * onDestroy undoes all of these. Result codes 0 to 3 map to DDPSDKCode values, which go either to
 * the completion callback found by its integer code or, as JSON, to the "hummerMessageSocket"
 * event. The script page is reached through hummerContext for app-state calls and through jsPage
 * for showStatus.
 */
package com.didi.didipay.hummer.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.function.DidipayRouter;
import com.didi.didipay.pay.manger.DidipayCallbackManger;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.DidipayWebCallbackModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.service.DidipayServiceManger;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayCommUtils;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.drouter.annotation.Router;
import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.analysis.AppStateListener;
import com.google.gson.Gson;
import com.valrelin.didipay.hummer.bridge.R;
import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.fragment.MFEHummerBaseFragment;

import vendor.common.toolkit.util.collection.MapUtils;
import vendor.common.hummer.register.HummerRegistry;
import f.e.w.y.c.c_2;
import vendor.common.hummer.core.engine.NativeWebCallback;
import vendor.common.hummer.core.engine.function.JsFunctionCaller;
import vendor.platform.build.config.Config;
import vendor.platform.monitor.track.TrackUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从底部弹出的验密页面
 */
@Keep
@Router(path = "/activity/verify_hummer")
public class DidipayHummerVerifyActivity extends DidiPayHummerBaseActivity {

    public static final String TAG = "DidipayHummerActivity";
    public static final String BIZ_TAG = "didipay";
    /**
     * Log tag shared by every foreground/background listener message below.
     */
    public static final String BACKGROUND_REQUEST_TAG = "BACKGROUND_REQUEST_TAG";

    /**
     * Read from the intent in initData and also stored in DidipayCache; completeCallBack and
     * isNeedOpen read fields from it.
     */
    public DDPSDKVerifyPwdPageParams payParams;

    public DiDiPayCompleteCallBack completionCallBack;
    /**
     * Zero means no completion callback was looked up; a nonzero value is the key into
     * DidipayCallbackManger.
     */
    public int callbackCode;

    /**
     * Stays null until a render or evaluate result arrives through registerFunction; showStatus
     * does nothing while it is null.
     */
    public c_2 jsPage;

    /**
     * Stays 0 unless the intent carries "verify_type"; it is passed on to the fragment.
     */
    public int verifyType = 0;

    public String signTag; //用于匹配安全键盘事件的签名tag

    /************************************* BEGIN 处理App切后台的回调  ************************************************/
    public f.e.w.x.c_2 hummerContext;
    /**
     * Forwards app state changes to the script page as calls to the named functions
     * onAppEnterForeground and onAppEnterBackground.
     */
    public AppStateListener appStateListener = new AppStateListener() {
        @Override
        public void applicationForegrounded() {
            Log.d(BACKGROUND_REQUEST_TAG, "applicationForegrounded");
            callHummerMethod("onAppEnterForeground");
        }

        @Override
        public void applicationBackgrounded() {
            Log.d(BACKGROUND_REQUEST_TAG, "applicationBackgrounded");
            callHummerMethod("onAppEnterBackground");
        }
    };

    /**
     * Called once from onCreate and paired with removeAppStateListener in onDestroy.
     */
    private void addAppStateListener() {
        Log.d(BACKGROUND_REQUEST_TAG, "addAppStateListener");
        AnalysisActivityListener.addAppStateListener(appStateListener);
    }

    /**
     * Events that arrive before initHummerRegister has set hummerContext are dropped. Each call
     * passes an empty string as the argument.
     */
    private void callHummerMethod(String methodName) {
        if (TextUtils.isEmpty(methodName) || hummerContext == null) {
            Log.d(BACKGROUND_REQUEST_TAG, "callHummerMethod return");
            return;
        }
        JsFunctionCaller jsFunctionCaller = hummerContext.getFunctionCaller();
        if (jsFunctionCaller != null) {
            Log.d(BACKGROUND_REQUEST_TAG, "jsPage.callFunction:" + methodName);
            jsFunctionCaller.callFunction(methodName, "");
        }
    }

    private void removeAppStateListener() {
        Log.d(BACKGROUND_REQUEST_TAG, "removeAppStateListener");
        // The field is nulled after removal, so a second call only logs.
        if (appStateListener != null) {
            AnalysisActivityListener.removeAppStateListener(appStateListener);
            appStateListener = null;
        }
    }
    /************************************* END 处理App切后台的回调  ************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //状态栏顶格
        setStatusBar();
        // Runs before super.onCreate so that payParams and verifyType, which createHummerFragment
        // reads, are already set when the base class starts.
        initData();
        if (!Config.debug) {
            // FLAG_SECURE stops screenshots and screen recording of the password page in non-debug
            // builds, and it is applied before the base class sets up the window content.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);
        // keyboardSocket is subscribed here and unsubscribed in onDestroy.
        registerEvent();
        // The slide-in from the bottom is matched by the slide-out in finish.
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);

        addAppStateListener();
    }

    private void initData() {
        // A missing extra gives 0, and then no callback is fetched.
        int backCode = getIntent().getIntExtra("extra_callback_code", 0);
        this.callbackCode = backCode;
        if (callbackCode != 0) {
            completionCallBack = DidipayCallbackManger.getCallBack(backCode);
        }
        // This is null if the extra is absent; the same object is also made available through
        // DidipayCache.
        payParams = (DDPSDKVerifyPwdPageParams) getIntent().getSerializableExtra("extraPageParams");
        DidipayCache.getInstance().setParams(payParams);

        if (getIntent().hasExtra("verify_type")) {
            // The hasExtra check matters because the value is cast and unboxed to int, so an
            // absent extra would throw here.
            verifyType = (Integer) getIntent().getSerializableExtra("verify_type");
        }

        if (getIntent().hasExtra("signTag")) {
            signTag = (String) getIntent().getSerializableExtra("signTag");
        }
    }


    @Override
    public MFEHummerBaseFragment createHummerFragment() {
        MFEMaitNavPage navPage = (MFEMaitNavPage) getIntent().getSerializableExtra("mfe_navpage");
        // The nav page, params and verify type all come from intent extras read before the
        // fragment is built.
        return DidiPayHummerVerifyPasswordFragment.newInstance(navPage, payParams, verifyType);
    }

    @Override
    public String getRavenId() {
        return "YOUR_RAVEN_ID";
    }

    @Override
    public String getVersion() {
        return "0.8.0";
    }

    @Override
    public String getNamespace() {
        return "Hummer_Namespace_DiDiPaySDK";
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public void onDestroy() {
        // The entry in the manager is removed only when a callback was actually found.
        if (completionCallBack != null) {
            completionCallBack = null;
            DidipayCallbackManger.removeCallBack(callbackCode);
        }

        removeAppStateListener();
        unRegisterEvent();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit plays as a slide-out to the bottom.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    /**
     * Example: doClose(2, "ok", info) reports DDPSDKCodeSuccess and then closes unless keepOpen
     * applies; 0 and any unlisted code report DDPSDKCodeUnknow.
     */
    public void doClose(int code, String message, Map otherInfo) {
        switch (code) {
            case 1:
                completeCallBack(DDPSDKCode.DDPSDKCodeCancel, message, otherInfo);
                break;
            case 2:
                completeCallBack(DDPSDKCode.DDPSDKCodeSuccess, message, otherInfo);
                break;
            case 3:
                completeCallBack(DDPSDKCode.DDPSDKCodeFail, message, otherInfo);
                break;
            case 0:
            default:
                completeCallBack(DDPSDKCode.DDPSDKCodeUnknow, message, otherInfo);
                break;
        }
    }

    /**
     * 打开原生Web页面，结果通过callback回传
     */
    public void hummerOpenNativeWeb(String openLink, String statusTitle, Map<String, String> param, final NativeWebCallback callback) {
        String openUrl = openLink;
        // When param is non-empty, it is turned into one JSON string and appended under the single
        // "ext_info" key. The original map is still passed to the router as well.
        if (!MapUtils.isEmpty(param)) {
            Map<String, String> extMap = new HashMap<String, String>();
            extMap.put("ext_info", DidipayCommUtils.mapToJson(param));
            openUrl = DidipayUrlUtils.appendParams(openUrl, extMap);
        }


        DidipayRouter deeplinkRouter = DidipayServiceManger.getRouter();
        // If no router is registered, nothing opens and callback is never called.
        if (deeplinkRouter != null) {
            // The router result is flattened into a map with code as its integer value, plus
            // message and otherInfo, in the shape the script callback receives.
            deeplinkRouter.openNativeWeb(this, openUrl, statusTitle, param, (code, message, extMap) -> {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("code", code.getCode());
                paramMap.put("message", message);
                paramMap.put("otherInfo", extMap);

                if (callback != null) {
                    callback.call(paramMap);
                }
            });
        }
    }

    /**
     * 依次完成：
     * 1、回调第三方
     * 2、按需关闭页面
     */
    private void completeCallBack(DDPSDKCode code, String message, Map otherInfo) {
        if (completionCallBack != null) {
            DDPSDKAgreementParams agreementParam = payParams.agreementParams;
            // "needAgreement" is removed from the caller's map in place unless payParams carries
            // agreement params with a non-empty needOpenAgreement.
            if (agreementParam == null || TextUtils.isEmpty(agreementParam.needOpenAgreement)) {
                if (otherInfo != null) {
                    otherInfo.remove("needAgreement");
                }
            }
            completionCallBack.onComplete(code, message, otherInfo);
        }
        // The page stays open only when keepOpen is "1" and the usage scene is not 7. Example:
        // keepOpen "1" with usageScene 7 still finishes the page.
        if (otherInfo != null && otherInfo.containsKey("keepOpen") && isNeedOpen()
                && TextUtils.equals((String) otherInfo.get("keepOpen"), "1")) {
            return;
        }
        // The guard avoids calling finish twice when a close is already under way.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 根据PayParams中的使用场景判断页面是否可保持打开
     */
    private boolean isNeedOpen() {
        // Usage scene 7 always closes after completion; every other scene may honour keepOpen.
        return payParams.usageScene != 7;
    }

    /**
     * Uses the same 0 to 3 mapping as doClose, for messages sent without closing the page.
     */
    private DDPSDKCode getSDKCode(int code) {
        switch (code) {
            case 1:
                return DDPSDKCode.DDPSDKCodeCancel;
            case 2:
                return DDPSDKCode.DDPSDKCodeSuccess;
            case 3:
                return DDPSDKCode.DDPSDKCodeFail;
            case 0:
            default:
                return DDPSDKCode.DDPSDKCodeUnknow;
        }
    }

    @Override
    public void registerFunction(f.e.w.x.c_2 hummerContext, c_2 evalResult) {
        // A null result leaves the previous jsPage in place.
        if (evalResult != null) {
            this.jsPage = evalResult;
        }
    }

    @Override
    public void initHummerRegister(f.e.w.x.c_2 context) {
        // The registry is filled before the base setup, and the context is stored last. From then
        // on, callHummerMethod can reach the page.
        HummerRegistry.register(context);
        super.initHummerRegister(context);
        this.hummerContext = context;
    }

    @Override
    public void onPageRenderSucceed(f.e.w.x.c_2 hummerContext, c_2 evalResult) {
        super.onPageRenderSucceed(hummerContext, evalResult);
        // Both the render-success and the evaluate paths refresh jsPage.
        registerFunction(hummerContext, evalResult);
    }

    @Override
    public void onPageRenderFailed(Exception e) {
        super.onPageRenderFailed(e);
        // Both the event and the exception are recorded under the same event name.
        TrackUtils.track("YOUR_RAVEN_ID", "tech_ddpsdk_hummer_exception");
        TrackUtils.trackException("YOUR_RAVEN_ID", "tech_ddpsdk_hummer_exception", e, null);
    }

    @Override
    public void onEvaluateAfter(f.e.w.x.c_2 hummerContext, c_2 evalResult) {
        super.onEvaluateAfter(hummerContext, evalResult);
        registerFunction(hummerContext, evalResult);
    }

    public void refreshCallback(int code) {
        // The old callback is released from the manager when a different nonzero code replaces it;
        // passing the same code keeps its entry.
        if (callbackCode != 0 && callbackCode != code) {
            DidipayCallbackManger.removeCallBack(callbackCode);
        }
        this.callbackCode = code;
        this.completionCallBack = DidipayCallbackManger.getCallBack(code);
    }

    public void sendHummerMessage(int code, String message, Map otherInfo) {
        DidipayWebCallbackModel callbackModel = new DidipayWebCallbackModel();
        callbackModel.code = getSDKCode(code);
        callbackModel.message = message;
        callbackModel.resultMap = otherInfo;
        // The model is serialized with Gson and broadcast to any subscriber of
        // "hummerMessageSocket" instead of going to completionCallBack.
        String eventInfo = new Gson().toJson(callbackModel);
        DidipayEventBus.getPublisher().publish("hummerMessageSocket", eventInfo);
    }

    /**
     * 调用页面的showStatus方法
     */
    public void showStatus(String id) {
        if (jsPage != null) {
            // keyboardSocket passes the whole keyboard event JSON as the argument.
            jsPage.callFunction("showStatus", id);
        }
    }

    /**
     * 自定义事件总线，用于验密与H5之间通信。
     */
    public final DidipayEventBus.OnEventListener<Object> keyboardSocket = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String event, Object param) {
            try {
                // Only events whose "signTag" equals this page's signTag reach the page. An event
                // without "signTag" makes getString throw JSONException, which is printed and
                // otherwise ignored.
                JSONObject paramjs = (JSONObject) param;
                String signTagString = paramjs.getString("signTag");
                if (TextUtils.equals(signTag, signTagString)) {
                    showStatus(paramjs.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void registerEvent() {
        // Subscribing the final field lets unRegisterEvent remove the same instance.
        DidipayEventBus.getPublisher().subscribe("securityKeyBoardSocket", keyboardSocket);
    }

    private void unRegisterEvent() {
        DidipayEventBus.getPublisher().unsubscribe("securityKeyBoardSocket", keyboardSocket);
    }
}
