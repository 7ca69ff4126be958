/*
 * Bridges payment requests from a hybrid web page to native payment code. commonPay routes a
 * WeChat or Alipay request, chosen by its type field, to a PayProxy that is found lazily through
 * ServiceUtils. guarantyPay and uniPay copy page fields into UniversalPayParams and start
 * UniversalPayAPI flows, passing callback objects that hold this module and the page callback. The
 * activity and web view captured at construction are shared by every call, and callH5Method runs a
 * named JavaScript function in that web view.
 */
package com.garmetro.garvilix.hybrid.module.pay;

import android.app.Activity;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.universal.pay.onecar.UniversalPayAPI;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.garmetro.garvilix.hybrid.module.AbstractHybridModule;

import app.hybrid.cache.ModuleName;
import app.client.core.hybrid.module.pay.GuarantyCallback;
import app.client.core.hybrid.module.pay.PayProxy;
import app.client.core.hybrid.module.pay.UniPayCallback;
import app.logging.Logger;
import app.logging.LoggerFactory;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import shared.sdk.hybrid.context.HybridContext;
import app.util5.ServiceUtils;
import app.logging.core.api.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class PayModule extends AbstractHybridModule {
    /**
     * commonPay compares the type field to these two values with equals, so the match is exact and
     * case-sensitive.
     */
    public static final String TYPE_WEIXIN = "weixin";
    public static final String TYPE_ALIPAY = "ali";

    public String mCallback;
    public Activity mContext;
    public PayProxy mPayProxy;
    public FusionWebView mWebview;

    public static final int ONE_PAY_REQUEST_CODE = 10003;
    public static final int ONE_UNIPAY_REQUEST_CODE = 10004;

    public JsCallback2 mOpenUniPayCallback;
    public Logger logger = LoggerFactory.getLogger(PayModule.class);

    public PayModule(HybridContext context) {
        super(context);
        // Both are read once here: every payment flow starts from this activity, and callH5Method
        // uses this web view.
        mContext = context.getActivity();
        mWebview = context.getWebView();
    }

    private void checkoutPayProxy() {
        // The proxy is loaded only when first needed; if ServiceUtils finds none, the field stays
        // null and the lookup is retried on the next payment call.
        if (mPayProxy == null) {
            mPayProxy = ServiceUtils.loadFirst(PayProxy.class);
        }
    }

    /**
     * Wraps the result code in a JSON object under the key code, so ret 0 gives {"code":0}, and
     * passes it to the page callback. A JSON failure is only logged, and the page then gets no
     * callback.
     */
    public final void payCallback(int ret, JsCallback2 jsCallback2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", ret);
            jsCallback2.onCallBack(jsonObject);
        } catch (JSONException e) {
            LogHelper.getInstance().log("PayModule", "uniPay callback failed", e);
        }
    }

    public void callH5Method(String methodName, String args) {
        if (mWebview != null) {
            String script;
            // A null args gives a call with no arguments, so methodName foo becomes
            // javascript:foo(). Otherwise args goes as written between the parentheses.
            if (args == null) {
                script = "javascript:" + methodName + "()";
            } else {
                script = "javascript:" + methodName + "(" + args + ")";
            }
            logger.debug(script);
            mWebview.loadUrl(script);
        } else {
            logger.error("webView is null when callH5Method methodName="
                    + methodName + ",json=" + args);

        }

    }

    /**
     * 通用的支付入口，type 微信有一个value："weixin" 支付宝： "ali"
     */
    @BridgeMethod("commonPay")
    public void commonPay(JSONObject source, JsCallback2 jsCallback2) {
        // getString and getJSONObject throw when type or pay_params is missing, so the request is
        // only logged and jsCallback2 is never invoked. A type other than the two constants also
        // returns without calling it.
        try {
            String type = source.getString("type");
            JSONObject payParams = source.getJSONObject("pay_params");
            if (TYPE_WEIXIN.equals(type)) {
                payByWX(payParams, jsCallback2);
            } else if (TYPE_ALIPAY.equals(type)) {
                payByAli(payParams, jsCallback2);
            }
        } catch (JSONException ex) {
            logger.error("err:" + ex.getMessage());
        }
    }

    @BridgeMethod("guarantyPay")
    public void guarantyPay(JSONObject source, JsCallback2 jsCallback2) {
        UniversalPayParams payParams = new UniversalPayParams();
        // optString does not throw on absent keys, so missing fields reach the guaranty flow as
        // default values instead of failing here.
        payParams.outTradeId = source.optString("out_trade_id");
        payParams.payToken = source.optString("pay_token");
        payParams.outToken = source.optString("token");
        UniversalPayAPI.startGuarantyActivity(mContext, payParams, new GuarantyCallback(this, jsCallback2));
    }

    @BridgeMethod("uniPay")
    public void uniPay(JSONObject source, JsCallback2 jsCallback2) {
        // A null source is ignored without invoking the callback. Any exception while starting the
        // payment is logged and likewise leaves the page without an answer.
        if (null != source) {
            try {
                UniversalPayParams payParams = new UniversalPayParams();
                payParams.sign = source.optString("sign");
                payParams.signType = source.optString("sign_type");
                payParams.bizContent = source.optString("biz_content");
                payParams.outTradeId = source.optString("out_trade_id");
                payParams.outToken = source.optString("token");
                payParams.wxAppid = source.optString("wxAppID");
                UniversalPayAPI.startPaymentActivity(mContext, payParams, new UniPayCallback(this, jsCallback2));
            } catch (Exception e) {
                LogHelper.getInstance().log("PayModule", "call uniPay failed", e);
            }
        }
    }

    public void payByAli(JSONObject jsonString, JsCallback2 jsCallback2) {
        checkoutPayProxy();
        // When no proxy is available, the request is dropped and jsCallback2 is not called; the
        // WeChat path below behaves the same way.
        if (mPayProxy != null) {
            mPayProxy.aliPay(mContext, jsonString, jsCallback2);
        }
    }

    public void payByWX(JSONObject jsonString, JsCallback2 jsCallback2) {
        checkoutPayProxy();
        if (mPayProxy != null) {
            mPayProxy.wxPay(mContext, jsonString, jsCallback2);
        }
    }

}
