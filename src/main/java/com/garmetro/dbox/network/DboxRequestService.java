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

import d.e.k.d.a.e_2;
import d.e.k.d.a.h_2;
import d.e.k.d.a.j_2;
import d.e.k.d.a.k_2;
import d.e.k.d.m_2;

import java.util.Map;

/**
 * Every method hands its result to a BaseRpcServiceCallback, so a body whose errno is not 200
 * reaches onReqFailure, not onReqSuccess.
 */
@e_2(HttpHeaderInterceptor.class)
public interface DboxRequestService extends m_2 {

    /**
     * Method names need not match the server path, because RequestUtils binds each method to its
     * URL. For example, getComs goes to /iov/cmd/dbox/getCmds and syncUserCAck goes to
     * /iov/cmd/dbox/syncAck.
     */
    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void getToken(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanToken> callback);

    /**
     * The acks declare contentType application/json and pass params under a different parameter
     * annotation than the fetches such as getToken. ctrl is declared the same way as the acks. A
     * new method should copy the annotations of the group it belongs to.
     */
    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void initAck(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);


    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void initSecretAck(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);


    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void authAck(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void getAuthCmds(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void getNewToken(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanToken> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void removeUserAck(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void getComs(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstructionList> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void syncUserC(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void syncUserCAck(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BaseBean> callback);

    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void syncDidiC(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanInstruction> callback);
    /**
     * ota升级
     * @param params
     * @param callback
     */
    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void upgrade(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanDFU> callback);
    /**
     * 控车
     * @param params
     * @param callback
     */
    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.e_2(contentType = "application/json")
    void ctrl(@d.e.k.d.a.a_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanCarControl> callback);
    /**
     * 控车结果
     * @param params
     * @param callback
     */
    @d.e.k.d.a.b_2(FastJsonDeserializer.class)
    @j_2(FastJsonSerializer.class)
    @d.e.k.c.b.a.a.b_2
    void ctrlResult(@h_2("") Map<String, Object> params, @k_2(ThreadType.MAIN) BaseRpcServiceCallback<BeanCarControlResult> callback);
}
