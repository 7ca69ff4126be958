/*
 * Declares payment RPC endpoints whose implementation the RPC framework builds from the
 * annotations. Each method sends its parameter map to the path in @Tag, converted with
 * JsonConverter, and adds headers through DidipayHeadersInterception. The reply is parsed by
 * ResponseParser and delivered as a JSONObject callback on the main thread.
 */
package com.didi.didipay.pay.net;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.parser.JsonConverter;
import app.foundation.rpc.converter.ResponseParser;
import app.net.rpc.RpcService;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDidipayRpcHttpService extends RpcService {
    /**
     * 获取支付信息
     */
    @ContentType
    @Tag("user/query_optimal_discount")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void getPayInfo(@ParamAlias("") HashMap<String, Object> params,
                    @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 预支付
     */
    @ContentType
    @Tag("user/unifiedpay")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void prepay(@ParamAlias("") HashMap<String, Object> params,
                @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 获取钱包支付结果
     */
    @ContentType
    @Tag("user/query")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void query(@ParamAlias("") HashMap<String, Object> params,
               @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 获取优惠信息
     */
    @ContentType
    @Tag("user/query_all_discounts")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void getCouponInfo(@ParamAlias("") HashMap<String, Object> params,
                       @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

}
