/*
 * Drives a four-step payment flow against a remote cashier gateway. init stores the order
 * parameters and builds a PayService proxy. getPayInfo, prepay, pay and queryPayStatus then each
 * build a request map holding the merchant id, a version and a JSON-encoded bizContent, send it,
 * and pass the reply to a matching callback class. Every request and every reply is reported as a
 * tracking event through reportEvent, which the callbacks call back into. init must run before any
 * request method, because those read payParams and service directly.
 */
package dcep.pay.cashier;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.raven.RavenSdk;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.net.request.DcepBizContent;
import com.garmetro.finance.dcep.net.request.DcepSecurityElement;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

import app.util.DeviceUtils;
import app.rpc.core.ServiceFactory;
import app.foundation.rpc.util.SeqNoGenerator;

import login.api.LoginManager;

import dcep.support.DcepEventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DcepPayClient {
    /**
     * Single Gson shared by request serialization here and by response parsing in the callbacks,
     * which reach it through getGson.
     */
    public Gson gson = new Gson();

    public DcepPayParams payParams;
    public PayService service;

    /**
     * Holder-class idiom: the JVM initializes InstanceHolder only on the first getInstance call,
     * so class loading creates the singleton lazily and once. The constructor stays public, so
     * separate instances can still be created.
     */
    private static class InstanceHolder {
        public static final DcepPayClient instance = new DcepPayClient();

        public static DcepPayClient getInstance() {
            return instance;
        }
    }

    public static DcepPayClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public DcepPayClient() {
    }

    /**
     * Each call replaces payParams and service, so a later init rebinds this client to a new
     * order. RavenSdk is initialized only if it is not already, then configured under "1156" with
     * "p", "oid" and "uid" values.
     */
    public void init(Context context,
                     DcepPayParams payParams) {
        ServiceFactory serviceFactory = new ServiceFactory(context);
        this.payParams = payParams;
        this.service = serviceFactory.create(PayService.class, "https://pay-gateway.example/gateway");
        if (!RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
        Map<String, String> loginData = new HashMap<>();
        // With no user info, "p" is set to an empty string instead of calling getPhone on null.
        loginData.put("p", LoginManager.getUserInfo() == null ? "" : LoginManager.getUserInfo().getPhone());
        loginData.put("oid", Omega.getOmegaId());
        loginData.put("uid", DeviceUtils.getUid());
        RavenSdk.getInstance().setConfig("1156", loginData);
    }

    /**
     * Static accessor the callback classes use to parse and serialize with this client's Gson.
     */
    public static Gson getGson(DcepPayClient payClient) {
        return payClient.gson;
    }

    /**
     * Returns an empty string before init, so tracking calls never pass a null channel id.
     */
    public String getChannelId() {
        return payParams == null ? "" : payParams.getChannelId();
    }

    /**
     * Same fallback as getChannelId; the callbacks use this in event reports and in their
     * null-body error messages.
     */
    public String getOrderNo() {
        return payParams == null ? "" : payParams.getOrderNo();
    }

    public String getToken() {
        return payParams == null ? "" : payParams.getToken();
    }

    public String getLng() {
        return payParams.getLng();
    }

    public String getLat() {
        return payParams.getLat();
    }

    public String getCityId() {
        return payParams.getCityId();
    }

    /**
     * The reply reaches the listener through PayInfoCallback as a
     * DcepUnifyResponse<DcepOrderInfo>.
     */
    public void getPayInfo(@NonNull PayResultListener<DcepOrderInfo> listener) {
        HashMap<String, Object> base = buildBaseParams();
        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        // The epoch-millisecond timestamp and a fresh sequence number make two requests for the
        // same order differ in these fields.
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(SeqNoGenerator.generate());
        // bizContent is stored as a JSON string inside the outer map, not as a nested object.
        base.put("bizContent", gson.toJson(bizContent));
        service.getPayInfo(base, new PayInfoCallback(this, listener));
        // The start event is recorded after the call is handed to the service and carries the
        // whole request map as request_body.
        reportEvent(true, getChannelId(), "fin_pay_dcep_getPayInfo_start", getOrderNo(), gson.toJson(new JSONObject(base)));
    }

    /**
     * 支付前准备
     *
     * @param bindedWalletId 绑定的钱包ID
     * @param payerBankCode  支付方银行编码
     * @param bankCode       支付通道代码
     */
    public void prepay(String bindedWalletId, String payerBankCode, String bankCode, PayResultListener<DcepPrepayResponse> listener) {
        // Uses the same base fields as getPayInfo, plus the chosen wallet and bank codes; the
        // reply goes to PrepayCallback.
        HashMap<String, Object> base = buildBaseParams();
        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setBindedWalletId(bindedWalletId);
        bizContent.setPayerBankCode(payerBankCode);
        bizContent.setBankCode(bankCode);
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(SeqNoGenerator.generate());
        base.put("bizContent", gson.toJson(bizContent));
        service.prepay(base, new PrepayCallback(this, listener));
        reportEvent(true, getChannelId(), "fin_pay_dcep_prePay_start", getOrderNo(), gson.toJson(new JSONObject(base)));
    }

    /**
     * @param bindedWalletId 绑定的钱包ID
     * @param payerBankCode  支付方银行编码
     * @param bankCode       支付通道代码
     * @param verifyCode     安全要素 验证码
     */
    public void pay(String bindedWalletId, String payerBankCode,
                    String bankCode, String verifyCode, PayResultListener<DcepPayResponse> payResultListener) {
        HashMap<String, Object> base = buildBaseParams();
        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setBindedWalletId(bindedWalletId);
        bizContent.setPayerBankCode(payerBankCode);
        bizContent.setBankCode(bankCode);
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(SeqNoGenerator.generate());
        // 上报的请求内容不带安全要素，验证码不进入埋点
        String reportedBizContent = gson.toJson(bizContent);
        // A null or empty verifyCode sends no security element at all.
        if (!TextUtils.isEmpty(verifyCode)) {
            DcepSecurityElement securityElement = new DcepSecurityElement();
            securityElement.setVerifyCode(verifyCode);
            bizContent.setSecurityElement(securityElement);
        }
        base.put("bizContent", gson.toJson(bizContent));
        service.pay(base, new PayCallback(this, payResultListener));
        // Copy of the sent map with bizContent swapped for the earlier snapshot, so the report
        // differs from the request only in that entry.
        HashMap<String, Object> reported = new HashMap<>(base);
        reported.put("bizContent", reportedBizContent);
        reportEvent(true, getChannelId(), "fin_pay_dcep_pay_start", getOrderNo(), gson.toJson(new JSONObject(reported)));
    }

    /**
     * Same fields as getPayInfo, sent to queryPayResult; the reply is parsed as DcepPayResponse,
     * as in pay.
     */
    public void queryPayStatus(PayResultListener<DcepPayResponse> listener) {
        HashMap<String, Object> base = buildBaseParams();
        DcepBizContent bizContent = new DcepBizContent();
        bizContent.setPayTicket(payParams.getPayTicket());
        bizContent.setOrderNo(payParams.getOrderNo());
        bizContent.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bizContent.setSeqNo(SeqNoGenerator.generate());
        base.put("bizContent", gson.toJson(bizContent));
        service.queryPayResult(base, new QueryPayStatusCallback(this, listener));
        reportEvent(true, getChannelId(), "fin_pay_dcep_queryPayStatus_start", getOrderNo(), gson.toJson(new JSONObject(base)));
    }

    /**
     * isRequest decides whether content goes under request_body or response_body. The same map is
     * then sent to both DcepEventTracker and RavenSdk under eventId.
     */
    public void reportEvent(boolean isRequest, String channelId,
                             String eventId, String orderNo, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("order_no", orderNo);
        if (isRequest) {
            params.put("request_body", content);
        } else {
            params.put("response_body", content);
        }
        DcepEventTracker.trackEventWithAttrs(eventId, params);
        RavenSdk.getInstance().trackEvent("1156", eventId, params);
    }

    /**
     * Fields common to every request: payParams' merchant id and the fixed version "1.0.1".
     */
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> base = new HashMap<>();
        base.put("merchantId", payParams.getMerchantId());
        base.put("version", "1.0.1");
        return base;
    }
}
