/*
 * Exposes two web-bridge calls to page script. The first turns a JSON pay request into SDK pay
 * parameters, starts a payment and reports the outcome as a string code. The second reports
 * whether the device supports biometric verification. Both rely on the web view captured at
 * construction, which supplies the page URL and the Android context.
 */
package com.didi.didipay.web.hybird;

import androidx.annotation.Keep;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.DidipayBiometricUtils;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.omega.sdk.Omega;

import lib.core.hybrid.HybridModule;
import lib.core.hybrid.runtime.api.ContainerContext;
import lib.core.hybrid.container.HybridContainer;
import lib.core.hybrid.bridge.CallbackFunction;
import lib.core.hybrid.bridge.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DidiPayModule extends HybridModule {

    /**
     * Taken from the container once and may be null; open19Pay checks it before paying.
     */
    public FusionWebView mWebView;

    public DidiPayModule(HybridContainer params) {
        super((ContainerContext) params);
        mWebView = params.getWebView();
    }

    @JsInterface("open19Pay")
    public void open19Pay(final JSONObject object, final CallbackFunction callbackFunction) {
        try {
            DDPSDKPayParams baymaxPayInfo = new DDPSDKPayParams();
            // Every field read with getString is required. A missing key throws JSONException,
            // which the outer catch turns into the failure code "1".
            baymaxPayInfo.token = object.getString("token");

            baymaxPayInfo.merchant_id = object.getString("merchantId");
            baymaxPayInfo.prepay_id = object.getString("prepayId");
            baymaxPayInfo.out_trade_no = object.getString("outTradeNo");
            baymaxPayInfo.noncestr = object.getString("noncestr");
            baymaxPayInfo.timestamp = object.getString("timestamp");
            // The only optional field: optString yields an empty string when deviceNo is absent.
            baymaxPayInfo.device_no = object.optString("deviceNo");
            baymaxPayInfo.sign = object.getString("sign");
            baymaxPayInfo.sign_type = object.getString("signType");
            if (mWebView != null) {
                // Set before the page's extInfo is merged, so a sourceUrl key sent from the page
                // replaces this value.
                baymaxPayInfo.extInfo.put("sourceUrl", mWebView.getUrl());
            }
            if (object.has("extInfo")) {
                baymaxPayInfo.extInfo.putAll(DidipayTransUtil.getExtInfo(object.getJSONObject("extInfo")));
            }
            // Without a web view or context the method returns here, and the callback is not
            // invoked.
            if (mWebView == null || mWebView.getContext() == null) {
                return;
            }
            // Outcomes reach the page as string codes: success "0", failure "1", cancel "2".
            DidipayTask.getInstance().pay(mWebView.getContext(), baymaxPayInfo, new DidipayTask.CallBack() {
                @Override
                public void onSuccess() {
                    callbackFunction.onCallBack("0");
                }

                @Override
                public void onFailed() {
                    callbackFunction.onCallBack("1");
                }

                @Override
                public void onCancel() {
                    callbackFunction.onCallBack("2");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            callbackFunction.onCallBack("1");
        }
    }

    @JsInterface("getBioVerifyInfo")
    public void getBioVerifyInfo(final JSONObject object, final CallbackFunction callbackFunction) {
        try {
            JSONObject jsondata = new JSONObject();
            try {
                jsondata.put("deviceNo", Omega.getOmegaId());
                jsondata.put("bioType", "TouchID");
                // 0 means biometrics are supported and 99 means they are not. isSupportBiometric
                // is queried a second time for the boolean field.
                jsondata.put("code", DidipayBiometricUtils.isSupportBiometric(mWebView.getContext()) ? 0 : 99);
                jsondata.put("isSupportBiometricVerify", DidipayBiometricUtils.isSupportBiometric(mWebView.getContext()));
                // The same data is also written into the incoming request object under "result".
                object.put("result", jsondata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, so the page may receive a partly filled object.
            callbackFunction.onCallBack(jsondata);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception, such as one thrown while reading the context, ends with a
            // callback that carries no result.
            callbackFunction.onCallBack();
        }
    }
}
