/*
 * Exposes methods that hybrid web pages call by name: closing the page, face recognition, contract
 * signing and opening the authorization pop-up. The channel and utm fields of incoming JSON are
 * merged by updatePayParams into the shared HebePay params. If none exist yet, params are built
 * with empty required values. Results go back to the page through the JsCallback2 passed with each
 * call.
 */
package com.garmetro.finance.hebe.hebebridge;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.IHebeCallBack;

import app.normerix.pay.ContractInfo;
import app.normerix.pay.HebePay;
import app.util7.HebeLogger;
import app.util7.HebeNavigator;
import login.api.LoginManager;
import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import shared.sdk.hybrid.context.HybridContext;
import calbevo.h5.H5FaceBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class HebeBridgeModule extends ExportModule {
    public HebeBridgeModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * h5来的参数先更新在说
     *
     * @param uri 需要更新的参数
     */
    private void updatePayParams(JSONObject uri) {
        // Existing params are changed in place and only the five attribution fields are touched; a
        // missing key yields "" from optString and overwrites the earlier value.
        HebePayParams payParams = HebePay.getInstance().getPayParams();
        if (null != payParams) {
            payParams.setChannelId(uri.optString("channelid"));
            payParams.setUtmSource(uri.optString("utm_source"));
            payParams.setUtmMedium(uri.optString("utm_medium"));
            payParams.setUtmCampaign(uri.optString("utm_campaign"));
            payParams.setUtmContent(uri.optString("utm_content"));
            return;
        }
        // With no params yet, new ones are built from three empty strings plus the attribution
        // fields and stored globally.
        HebePayParams.Builder builder = new HebePayParams.Builder("", "", "");
        builder.setChannelId(uri.optString("channelid"))
                .setUtmSource(uri.optString("utm_source"))
                .setUtmMedium(uri.optString("utm_medium"))
                .setUtmCampaign(uri.optString("utm_campaign"))
                .setUtmContent(uri.optString("utm_content"));
        HebePay.getInstance().setPayParams(builder.build());
    }

    /**
     * Reachable under three bridge names; the activity is finished first, then a non-null message
     * goes to the close callback if one is set.
     */
    @BridgeMethod({"closePage", "web_page_close", "page_close"})
    public void closePage(JSONObject message, JsCallback2 callbackFunction) {
        mHybridContainer.getActivity().finish();
        if (null != message) {
            if (null != HebePay.getInstance().getClosePageCallBack()) {
                HebePay.getInstance().getClosePageCallBack().onClose(message);
            }
        }

    }

    @BridgeMethod({"faceRecognize", "faceRecognize"})
    public void faceRecognize(JSONObject message, JsCallback2 callbackFunction) {
        // The login token goes as a "token" header with the face request, and the recognition
        // result is passed straight to callbackFunction.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", LoginManager.getInstance().getToken());

        H5FaceBridge h5FaceLive = new H5FaceBridge(mHybridContainer.getActivity());
        h5FaceLive.recognizeFace(message, headers, callbackFunction);
    }

    /**
     * H5页面发起签约页，最终经过该页面签订合同
     *
     * @param uri              参数
     * @param callbackFunction 回调函数
     */
    @BridgeMethod("openSignView")
    public void openSignView(JSONObject uri, JsCallback2 callbackFunction) {
        // A call missing its message or callback is dropped without any reply to the page.
        if ((uri == null) || (callbackFunction == null)) {
            return;
        }

        String contractId = uri.optString("contractId");
        String notifyUrl = uri.optString("notifyUrl");
        String signSource = uri.optString("signSource");
        String token = uri.optString("token");
        // Attribution is updated before the fields are checked, so even a rejected call changes
        // the pay params.
        this.updatePayParams(uri);

        if (TextUtils.isEmpty(contractId) || TextUtils.isEmpty(notifyUrl) || TextUtils.isEmpty(signSource)
                ||
                TextUtils.isEmpty(token)) {
            // The token is logged only as "***" or empty, never its value.
            HebeLogger.logDebug("contractId = %1s notifyUrl = %2s signSource = %3s token = %4s ", contractId,
                    notifyUrl
                    , signSource, TextUtils.isEmpty(token) ? "" : "***");
            return;
        }
        ContractInfo.ContractParams contractParams = new ContractInfo.ContractParams(token, contractId, notifyUrl,
                signSource);

        // Each outcome resets the sign state, then replies {"result": n}: 3 when signed, 0 when
        // cancelled, or the code passed with the URL outcome.
        HebePay.getInstance().startContract(mHybridContainer.getActivity(), contractParams.toContractInfo(),
                new IHebeCallBack.SignCallBack() {
                    @Override
                    public void onSign() {
                        HebePay.getInstance().resetSignState();
                        try {
                            JSONObject order = new JSONObject();
                            order.put("result", 3);
                            callbackFunction.onCallBack(null, order);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancel() {
                        HebePay.getInstance().resetSignState();
                        try {
                            JSONObject order = new JSONObject();
                            order.put("result", 0);
                            callbackFunction.onCallBack(null, order);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onSignWithUrl(String resultCode) {
                        HebePay.getInstance().resetSignState();
                        try {
                            JSONObject order = new JSONObject();
                            // resultCode must be a decimal integer string; e.g. "2" sends result
                            // 2.
                            order.put("result", Integer.parseInt(resultCode));
                            callbackFunction.onCallBack(null, order);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * H5页面发起授权合同页
     *
     * @param message          message
     * @param callbackFunction callbackFunction
     */
    @BridgeMethod("showAuthContract")
    public void showAuthContract(JSONObject message, JsCallback2 callbackFunction) {
        if (null == callbackFunction) {
            return;
        }

        // The callback is stored so the user-info fragment can later report status "1" or "0"
        // through notifyCashierResult.
        HebePay.getInstance().setCashierPayer(callbackFunction);
        if (null != message) {
            this.updatePayParams(message);
        }
        HebeNavigator.openUserInfoPage(mHybridContainer.getActivity(), true);
    }
}
