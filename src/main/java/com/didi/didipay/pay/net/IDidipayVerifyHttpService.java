/*
 * Declares the five verification endpoints that DidipayVerifyHttpManager calls after creating this
 * service through ServiceFactory with its base address. Each method sends its map as a UTF-8 JSON
 * body with an Accept: application/json header to its @Tag path, and runs
 * DidipayHeadersInterception. It parses the reply with ResponseParser and invokes the JSONObject
 * callback on the main thread, where the manager's adapter then calls the caller's own callback.
 */
package com.didi.didipay.pay.net;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.parser.JsonConverter;
import app.foundation.rpc.converter.ResponseParser;
import app.net.rpc.RpcService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The manager keeps its own copies of these paths to build the URLs it tracks, including the
 * leading slash on the two face-verification paths. Change a Tag and the matching suffix there
 * together, or the tracking will name a different path from the one sent.
 */
public interface IDidipayVerifyHttpService extends RpcService {

    /**
     * 获取支付密码加密秘钥
     */
    @ContentType(contentType = "application/json; charset=utf8",
            headers = "Accept: application/json"
    )
    @Tag("user/api/pay/password/get_enc_key")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void getPsdEncryptKey(@ParamName("") HashMap<String, Object> params,
                          @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 获取支付密码控制信息
     */
    @ContentType(contentType = "application/json; charset=utf8",
            headers = "Accept: application/json"
    )
    @Tag("user/api/pay/password/ctrl")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void getPsdCtrlInfo(@ParamName("") HashMap<String, Object> params,
                        @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 校验密码
     */
    @ContentType(contentType = "application/json; charset=utf8",
            headers = "Accept: application/json"
    )
    @Tag("user/api/pay/password/verify")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void verifyPassword(@ParamName("") HashMap<String, Object> params,
                        @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 开始人脸识别
     */
    @ContentType(contentType = "application/json; charset=utf8",
            headers = "Accept: application/json"
    )
    @Tag("/user/api/user/authenticate/apply")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void authenticate(@ParamName("") HashMap<String, Object> params,
                      @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

    /**
     * 人脸识别后通知人脸验证结果
     */
    @ContentType(contentType = "application/json; charset=utf8",
            headers = "Accept: application/json"
    )
    @Tag("/user/api/user/auth/result/notify")
    @Converter(JsonConverter.class)
    @ServiceMethod(ResponseParser.class)
    @Interceptors(DidipayHeadersInterception.class)
    void notify(@ParamName("") HashMap<String, Object> params,
                @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);

}
