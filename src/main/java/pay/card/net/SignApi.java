/*
 * Declares the sign flow's HTTP endpoints for the RPC framework. Each method pairs a request path
 * tag with FormConverter for the parameter map and GsonConverter for the response bean. Each also
 * asks for its callback to run on the main thread. SignApiClient builds an implementation through
 * ServiceFactory against one base address and fills the maps before calling these methods.
 */
package pay.card.net;

import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;

import java.util.Map;

public interface SignApi extends RpcService {

    @ContentType

    @ServiceMethod(FormConverter.class)
    @Tag("/web_wallet/passenger/withhold/v1/channel/key/query")
    @Converter(GsonConverter.class)
    Object fetchPublicKey(@ParamName(value = "") @ParamAlias(value = "") Map<String, Object> params, @RunOn(value = ThreadType.MAIN) RpcCallback<PublicKeyInfo> callback);

    @ContentType

    @ServiceMethod(FormConverter.class)
    @Tag("/web_wallet/passenger/signrule")
    @Converter(GsonConverter.class)
    Object fetchSignConfig(@ParamAlias(value = "") Map<String, Object> params, @RunOn(value = ThreadType.MAIN) RpcCallback<SignConfig> callback);

    @ServiceMethod(FormConverter.class)
    @Tag("/web_wallet/passenger/withholdSign")
    @Converter(GsonConverter.class)
    Object withholdSign(@ParamAlias(value = "") Map<String, Object> params, @RunOn(value = ThreadType.MAIN) RpcCallback<SignResult> callback);

    @ServiceMethod(FormConverter.class)
    @Tag("/web_wallet/passenger/withholdPollingQuery")
    @Converter(GsonConverter.class)
    Object pollSignResult(@ParamAlias(value = "") Map<String, Object> params, @RunOn(value = ThreadType.MAIN) RpcCallback<PollResult> callback);

    @ContentType

    @ServiceMethod(FormConverter.class)
    @Tag("/web_wallet/passenger/master/session")
    @Converter(GsonConverter.class)
    Object fetchMpgsSession(@ParamAlias(value = "") Map<String, Object> params, @RunOn(value = ThreadType.MAIN) RpcCallback<MpgsSessionResp> callback);
}
