/*
 * Stand-in for the global payment API of the pay SDK (outside code that can't be had): the sign
 * requests go as forms, with the SDK's common parameters, to the wallet server's withhold paths
 * (the paths the app's own sign API names), through the RPC layer; answers reach the callback on
 * the main thread.
 */
package common.core.payment.paymethod.net.api;

import android.content.Context;

import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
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
import common.core.payment.paymethod.net.api.request.SignCancelRequest;
import common.core.payment.paymethod.net.api.request.SignPollingRequest;

public class DefaultPaymentApi implements PayRequestSender {
    public static final String HOST = "https://pay.example";

    @Tag("/web_wallet/passenger")
    interface Api extends RpcService {
        @Tag("/withholdCancel")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object withholdCancel(@ParamAlias("") Map<String, Object> params,
                              @RunOn(ThreadType.MAIN) Callback<SignCancelResp> callback);

        @Tag("/withholdPollingQuery")
        @Converter(GsonConverter.class)
        @ServiceMethod(FormConverter.class)
        Object withholdPollingQuery(@ParamAlias("") Map<String, Object> params,
                                    @RunOn(ThreadType.MAIN) Callback<SignPollingQueryResp> callback);
    }

    private final Context context;
    private final Api api;

    public DefaultPaymentApi(Context context) {
        this.context = context.getApplicationContext();
        this.api = new ServiceFactory(this.context).create(Api.class, HOST);
    }

    @Override
    public void cancelSign(SignCancelRequest request, RpcService.Callback<SignCancelResp> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("sign_type", request.signType);
        api.withholdCancel(params, callback);
    }

    @Override
    public void queryPollingStatus(SignPollingRequest request, RpcService.Callback<SignPollingQueryResp> callback) {
        Map<String, Object> params = new HashMap<>(CommonParamsUtil.getCommonParams(context));
        params.put("sign_type", request.signType);
        params.put("polling_times", request.pollingTimes);
        api.withholdPollingQuery(params, callback);
    }
}
