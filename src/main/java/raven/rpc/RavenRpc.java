package raven.rpc;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.foundation.rpc.converter.ResponseParser;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Timeouts;
import sdk.foundation.rpc.transport.http.client.JsonResponseParser;
import app.net.rpc.okhttp.annotation.ContentType;
import raven.constant.ParamKeys;

import java.util.Map;

import org.json.JSONObject;

/**
 * Declares two remote calls through annotations read by the RPC library; each call parses the
 * response as a JSONObject and delivers it to its callback on the main thread.
 */
public interface RavenRpc extends RpcService {

    /**
     * 发送通用 Payload 消息体数据
     */
    @ContentType
    @ServiceMethod(ResponseParser.class)
    @Converter(JsonResponseParser.class)
    void sendPayload(@ParamName(ParamKeys.keyFromNative) int fromNative,
                     @ParamName(ParamKeys.keyPld) String payload,
                     @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);


    /**
     * 发送埋点相关数据
     */
    @ContentType
    @ServiceMethod(ResponseParser.class)
    @Converter(JsonResponseParser.class)
    @Timeouts(
        connectTimeout = 15_000,
        readTimeout = 15_000,
        writeTimeout = 15_000
    )
    void sendParams(@ParamName("") Map<String, Object> params,
                    @ParamAlias("lid") String sessionId,
                    @RunOn(ThreadType.MAIN) RpcCallback<JSONObject> callback);
}
