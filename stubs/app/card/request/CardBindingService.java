/*
 * Part of the pay SDK's card service (outside code, written from its callers CardSmsRequester,
 * WithdrawPresenter, SignPresenter and CreditCardDispatcher): the sign rule a card add opens with,
 * the card's cancel-sign, the small withdrawal (page state,
 * request, polls) and its verification requests, the global card add's key, sign, sign state and
 * scanned-card check, as forms with the SDK's common
 * parameters to the wallet server's paths, through the RPC layer; answers reach the callback on
 * the main thread.
 */
package app.card.request;

import android.content.Context;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.global.model.bean.BindCardInfo;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;
import com.didi.payment.creditcard.global.model.bean.WithdrawPageInfo;
import com.didi.payment.creditcard.global.model.bean.WithdrawPollResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.rpc.core.ServiceFactory;
import base.util.CommonParamsUtil;

public class CardBindingService {
    public static final String HOST = "https://pay.example";

    @Tag("/web_wallet/passenger")
    interface Api extends RpcService {
        @Tag("/withholdCancel")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object cancel(@ParamAlias("") Map<String, Object> params,
                      @RunOn(ThreadType.MAIN) RpcCallback<SignCancelResult> callback);

        @Tag("/withdraw/verify")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object verify(@ParamAlias("") Map<String, Object> params,
                      @RunOn(ThreadType.MAIN) RpcCallback<WithdrawVerifyResult> callback);

        @Tag("/withdraw/page")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object page(@ParamAlias("") Map<String, Object> params,
                    @RunOn(ThreadType.MAIN) RpcCallback<WithdrawPageInfo> callback);

        @Tag("/withdraw/apply")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object withdraw(@ParamAlias("") Map<String, Object> params,
                        @RunOn(ThreadType.MAIN) RpcCallback<WithdrawResult> callback);

        @Tag("/withdraw/poll")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object poll(@ParamAlias("") Map<String, Object> params,
                    @RunOn(ThreadType.MAIN) RpcCallback<WithdrawPollResult> callback);

        @Tag("/signrule")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object signRule(@ParamAlias("") Map<String, Object> params,
                        @RunOn(ThreadType.MAIN) RpcCallback<BindCardInfo> callback);

        @Tag("/withhold/v1/channel/key/query")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object publicKey(@ParamAlias("") Map<String, Object> params,
                         @RunOn(ThreadType.MAIN) RpcCallback<PublicKeyInfo> callback);

        @Tag("/withholdSign")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object sign(@ParamAlias("") Map<String, Object> params,
                    @RunOn(ThreadType.MAIN) RpcCallback<SignResult> callback);

        @Tag("/withholdPollingQuery")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object signStatus(@ParamAlias("") Map<String, Object> params,
                          @RunOn(ThreadType.MAIN) RpcCallback<PollResult> callback);

        @Tag("/withhold/ocr/verify")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object verifyOcr(@ParamAlias("") Map<String, Object> params,
                         @RunOn(ThreadType.MAIN) RpcCallback<OCRVerifyInfo> callback);
    }

    private final Context context;
    private final Api api;

    public CardBindingService(Context context) {
        this.context = context.getApplicationContext();
        this.api = new ServiceFactory(this.context).create(Api.class, HOST);
    }

    /** Cancels the sign of the card (sign type 150: card). */
    public void requestCode(int signType, String cardIndex, RpcService.RpcCallback<SignCancelResult> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("sign_type", signType);
        params.put("card_index", cardIndex);
        api.cancel(params, callback);
    }

    /** Sends the amount typed for the card's small-amount verification. */
    public void requestCodeWithAuth(String amount, String cardIndex, String productId,
                                    RpcService.RpcCallback<WithdrawVerifyResult> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("amount", amount);
        params.put("card_index", cardIndex);
        params.put("product_id", productId);
        api.verify(params, callback);
    }

    public void getWithdrawPage(String cardIndex, RpcService.RpcCallback<WithdrawPageInfo> callback) {
        api.page(cardParams(cardIndex), callback);
    }

    public void withdraw(String cardIndex, RpcService.RpcCallback<WithdrawResult> callback) {
        api.withdraw(cardParams(cardIndex), callback);
    }

    public void pollWithdraw(String cardIndex, RpcService.RpcCallback<WithdrawPollResult> callback) {
        api.poll(cardParams(cardIndex), callback);
    }

    private Map<String, Object> cardParams(String cardIndex) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("card_index", cardIndex);
        return params;
    }

    /** The server's public key for the card fields of a sign of this channel (150: card). */
    public void getPublicKey(int channelId, RpcService.RpcCallback<PublicKeyInfo> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("channel_id", channelId);
        api.publicKey(params, callback);
    }

    /** Signs (binds) a card: its sealed fields, the bind parameters and the form's key. */
    public void sign(String cardParam, String bindParams, String key, int pollingTimes,
                     int pollingFrequency, int bindType, String vendorType,
                     RpcService.RpcCallback<SignResult> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("card_param", cardParam);
        params.put("bind_params", bindParams);
        params.put("key", key);
        params.put("polling_times", pollingTimes);
        params.put("polling_frequency", pollingFrequency);
        params.put("bind_type", bindType);
        params.put("vendor_type", vendorType == null ? "" : vendorType);
        api.sign(params, callback);
    }

    /** The state of the card's sign while the page polls; leftSeconds is the time it still waits. */
    public void pollSignStatus(int channelId, String cardIndex, int leftSeconds,
                               RpcService.RpcCallback<PollResult> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("channel_id", channelId);
        params.put("card_index", cardIndex == null ? "" : cardIndex);
        params.put("left_seconds", leftSeconds);
        api.signStatus(params, callback);
    }

    /** Checks a scanned card against the bind parameters typed for it. */
    public void verifyOcr(String bindParams, String key, RpcService.RpcCallback<OCRVerifyInfo> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("bind_params", bindParams);
        params.put("key", key);
        api.verifyOcr(params, callback);
    }

    /** The server's sign rule for a card add of this product's card channel (150). */
    public void bind(RpcService.RpcCallback<BindCardInfo> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("channel_id", 150);
        api.signRule(params, callback);
    }
}
