/*
 * Declares the remote calls for the device box endpoints as an RpcService interface. Each method
 * takes a parameter map and a BaseRpcServiceCallback typed to its response bean, and each callback
 * is marked to run on ThreadType.MAIN. Every method uses FastJsonDeserializer and
 * FastJsonSerializer. Two styles are mixed: methods marked RpcMarkerAnnotation take @ParamAlias
 * parameters, while initAck, initSecretAck, authAck, removeUserAck, syncUserCAck and ctrl declare
 * an application/json content type with @ParamName. No URL appears here; RequestUtils supplies it
 * each time it obtains the service.
 */
package com.garmetro.dbox.network;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.dbox.network.bean.BaseBean;
import com.garmetro.dbox.network.bean.BeanCarControl;
import com.garmetro.dbox.network.bean.BeanCarControlResult;
import com.garmetro.dbox.network.bean.BeanDFU;
import com.garmetro.dbox.network.bean.BeanInstruction;
import com.garmetro.dbox.network.bean.BeanInstructionList;
import com.garmetro.dbox.network.bean.BeanToken;
import com.garmetro.dbox.network.serializer.FastJsonDeserializer;
import com.garmetro.dbox.network.serializer.FastJsonSerializer;

import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.Converter;
import app.annotations.RunOn;
import app.net.rpc.RpcService;

import java.util.Map;

/**
 * Every call through this interface passes through HttpHeaderInterceptor, which reads
 * StaticUtils.getTicket() on each request.
 */
@Interceptors(HttpHeaderInterceptor.class)
public interface DboxRequestService extends RpcService {

    /**
     * Answers with a BeanToken; RequestUtils.getToken sends sn plus how many tokens are still
     * wanted.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void getToken(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanToken> callback);

    /**
     * Acknowledgement posts send only sn and cmd and get back a bare BaseBean, so success means
     * errno 200 and nothing else.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void initAck(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);


    /**
     * Same sn plus cmd body and BaseBean reply as initAck, used for the initSecretAck path.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void initSecretAck(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);


    /**
     * Same acknowledgement shape again, bound by RequestUtils to the authAck path.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void authAck(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    /**
     * RequestUtils calls this with the path /getAuthCmd, sending only sn, and the reply is a
     * single BeanInstruction.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void getAuthCmds(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);

    /**
     * Same parameters and BeanToken reply as getToken; only the URL passed by RequestUtils
     * differs.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void getNewToken(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanToken> callback);

    /**
     * Acknowledgement for a user removal, with the same sn plus cmd body as the other ack posts.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void removeUserAck(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    /**
     * The only call that replies with a BeanInstructionList rather than a single BeanInstruction;
     * RequestUtils binds it to the getCmds path.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void getComs(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstructionList> callback);

    /**
     * Sends only sn and gets back one BeanInstruction, like the other sync call below.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void syncUserC(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);

    /**
     * RequestUtils binds this to the /syncAck path, not to a path named after the method.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void syncUserCAck(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    /**
     * Same shape as syncUserC: sn in, a BeanInstruction out.
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void syncDidiC(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);
    /**
     * ota升级
     * @param params
     * @param callback
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void upgrade(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanDFU> callback);
    /**
     * 控车
     * @param params
     * @param callback
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.ContentType(contentType = "application/json")
    void ctrl(@app.annotations.ParamName("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanCarControl> callback);
    /**
     * 控车结果
     * @param params
     * @param callback
     */
    @app.annotations.ServiceMethod(FastJsonDeserializer.class)
    @Converter(FastJsonSerializer.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    void ctrlResult(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) BaseRpcServiceCallback<BeanCarControlResult> callback);
}
