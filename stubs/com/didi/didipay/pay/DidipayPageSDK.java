/*
 * The wallet SDK's page entry (com.didi.didipay.pay, written from its callers): opens a wallet
 * page for a result. The password verify page is the route /activity/verify_hummer; its callback
 * is kept by DidipayCallbackManger under the code the page gets, and the page reports cancel,
 * success or fail when it closes. The page it shows is the wallet's Hummer page (the maker's page,
 * not had: found by its name in the folder that the system property hummer.pages names, NAME.js,
 * else among the app's assets, hummer/NAME.js). The password typed there is checked by the wallet's server
 * (the backend stand-in), never here. Where no screen takes the route, the caller is told
 * DDPSDKCodeFail at once. A web page of the wallet (openNativeWeb) is DidipayWebActivity, opened
 * with its DidipayWebParams and the signed-in ticket; its callback is kept as the page's CalledCallBack until the page goes.
 * A page of the host app's own web screen would be opened through the host's WebViewListener; this
 * app sets none, so the wallet web page answers such a request with DDPSDKCodeFail.
 */
package com.didi.didipay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.didipay.pay.manger.DidipayCallbackManger;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.web.DidipayWebActivity;

import com.valrelin.hummer.bean.MFEMaitNavPage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sdk.router.api.Router;

public final class DidipayPageSDK {

    /** The route of the password verify page. */
    public static final String VERIFY_PWD_ROUTE = "/activity/verify_hummer";
    /** The name of the wallet's Hummer page the password verify screen shows. */
    public static final String VERIFY_PWD_PAGE = "didipay_verify_pwd";

    /** Where the wallet's Hummer page of that name is. */
    static String pageUrl(String name) {
        String folder = System.getProperty("hummer.pages");
        return folder != null ? Uri.fromFile(new File(folder, name + ".js")).toString()
                : "file:///android_asset/hummer/" + name + ".js";
    }

    /** A wallet page's result: its code, message and the page's other info. */
    public interface CompletionCallBack extends DiDiPayCompleteCallBack {
        void onComplete(DDPSDKCode code, String message, Map otherInfo);
    }

    /** A page's callback that knows whether the page has reported: a page closing without a
     * report tells its caller cancel. */
    public static class CalledCallBack implements CompletionCallBack {
        private final DiDiPayCompleteCallBack callBack;
        private boolean called;

        public CalledCallBack(DiDiPayCompleteCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onComplete(DDPSDKCode code, String message, Map otherInfo) {
            called = true;
            if (callBack != null) {
                callBack.onComplete(code, message, otherInfo);
            }
        }

        public boolean called() {
            return called;
        }
    }

    /** The host app's web screen, which opens a page of another site for a result. */
    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    private static CalledCallBack webCallBack;
    private static WebViewListener webListener;

    private DidipayPageSDK() {
    }

    /** The callback of the wallet web page opened last. */
    public static CalledCallBack getCallBack() {
        return webCallBack;
    }

    public static void clearCallBack() {
        webCallBack = null;
    }

    public static WebViewListener getWebListener() {
        return webListener;
    }

    public static void openNativeWeb(Context context, String url, Map<String, String> extInfo,
                                     CompletionCallBack callBack) {
        openNativeWeb(context, url, null, extInfo, callBack);
    }

    /** Opens the wallet web page at the URL with the title (the page shows the "title" of the
     * extra info, so the title goes there when the extra info names none); the page takes the
     * signed-in wallet ticket. The callback hears its result. */
    public static void openNativeWeb(Context context, String url, String title, Map<String, String> extInfo,
                                     DiDiPayCompleteCallBack callBack) {
        DidipayWebParams params = new DidipayWebParams();
        params.url = url;
        params.extInfo = extInfo;
        if (title != null && (extInfo == null || !extInfo.containsKey("title"))) {
            params.extInfo = extInfo == null ? new HashMap<>() : new HashMap<>(extInfo);
            params.extInfo.put("title", title);
        }
        webCallBack = new CalledCallBack(callBack);
        Intent intent = new Intent(context, DidipayWebActivity.class);
        intent.putExtra(DidipayWebActivity.extraKeyModel, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The wallet's own card and account pages (bind card, sign card, the common pages) are not
     * had: their callback hears fail. */
    private static void pageNotHad(CompletionCallBack callBack) {
        if (callBack != null) {
            callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "钱包页面暂不可用", new HashMap<String, Object>());
        }
    }

    public static void bindCardWithParams(Context context, DDPSDKBindCardParams params, CompletionCallBack callBack) {
        pageNotHad(callBack);
    }

    public static void signCardWithParams(Context context, DDPSDKSignCardPageParams params, CompletionCallBack callBack) {
        pageNotHad(callBack);
    }

    public static void openPageWithParams(Context context, DDPSDKPageParams params, CompletionCallBack callBack) {
        pageNotHad(callBack);
    }

    /**
     * Opens the password verify page with the params; the callback hears the page's result.
     */
    public static void verifyPwdNativeWithParams(Context context, DDPSDKVerifyPwdPageParams params,
                                                 CompletionCallBack callBack) {
        final int code = callBack == null ? 0 : DidipayCallbackManger.addCallBack(callBack);
        Router.build(VERIFY_PWD_ROUTE)
                .putExtra("extra_callback_code", code)
                .putExtra("extraPageParams", params)
                .putExtra("mfe_navpage", new MFEMaitNavPage(pageUrl(VERIFY_PWD_PAGE)))
                .start(context, (request, found) -> {
                    if (!found && callBack != null) {
                        DidipayCallbackManger.removeCallBack(code);
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "验证页面暂不可用",
                                new HashMap<String, Object>());
                    }
                });
    }
}
