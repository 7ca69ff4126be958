/*
 * Part of the pay SDK's card service (outside code, written from its callers CardSmsRequester
 * and WithdrawPresenter): the card's cancel-sign, the small withdrawal (page state, request,
 * polls) and its verification requests, as forms with the SDK's common
 * parameters to the wallet server's paths, through the RPC layer; answers reach the callback on
 * the main thread.
 */
package app.card.request;

import android.content.Context;

import com.didi.payment.creditcard.global.model.bean.WithdrawPageInfo;
import com.didi.payment.creditcard.global.model.bean.WithdrawPollResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawResult;
import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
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
}
