/*
 * Declares the factoring-payment RPC endpoints as one RpcService interface. Every method takes the
 * request as a map of parameters and delivers the JSON reply to an RpcCallback. All eight methods
 * carry the same ResponseParser, JsonObjectConverter and HebeHeadersInterception setup, and the
 * callback parameter is annotated with ThreadType.MAIN. They differ only in the path given by
 * @Tag. HebePayClient builds two proxies of this interface on different base URLs:
 * checkPasswordSet goes through payApi and the other seven through manhattanApi.
 */
package app.normerix.pay2;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.finance.hebe.net.HebeHeadersInterception;

import org.json.JSONObject;

import java.util.HashMap;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.foundation.rpc.converter.JsonObjectConverter;
import app.foundation.rpc.converter.ResponseParser;
import app.net.rpc.RpcService;

public interface HebeApi extends RpcService {

    /**
     * Called by HebePayClient.queryPreOrderInfo with only the orderId and token from
     * buildBaseParams.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/query-pre-order-info")
    void queryPreOrderInfo(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * Sent by payWithPassword; the map carries amounts, auth type, session id and a serialized
     * PayExt.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/query-password-pay")
    void queryPasswordPay(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * Shared by createContract and submitContractSilently, which build the same contract map but
     * pass different callbacks.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/create-contract")
    void createContract(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * saveContract sends orderId, productId, type and the login token here.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/save-contract")
    void saveContract(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * queryUserInfo sends no orderId, only product and funds channel ids plus the login token.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/get-user-info")
    void getUserInfo(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * queryPayResult sends the base orderId and token map.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/query-pay-order-result")
    void queryPayOrderResult(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * The only endpoint reached through the payApi proxy rather than manhattanApi.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/external/component/password/isset")
    void checkPasswordSet(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

    /**
     * Receives the encrypted secret and message when encryption succeeded, otherwise only the base
     * params.
     */
    @ServiceMethod(value = ResponseParser.class)
    @ContentType
    @Converter(value = JsonObjectConverter.class)
    @Interceptors(HebeHeadersInterception.class)
    @Tag("/api/factoring/sdk/submit-two-factor")
    void submitTwoFactor(@ParamAlias("") HashMap<String, Object> dataMap, @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> rpcCallback);

}
