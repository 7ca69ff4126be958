package com.didi.greatwall.frame.http;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Converter;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.sdk.base.http.ApiCallback;

/**
 * The procedure framework's request interface (outside code): asks the security gateway which
 * step of a scene comes next. Made by the RPC layer on the gateway's base URL
 * (velsaza.net.RequesterProvider); the answer is the gateway envelope around a ProcedureResult.
 */
public interface IGreatWallRequester extends RpcService {

    @ContentType(contentType = "application/json")
    @ServiceMethod(FormConverter.class)
    @Tag("/dd_velsaza_query_procedure")
    @Converter(GsonConverter.class)
    void queryProcedure(
            @ParamName("token") String token,
            @ParamName("greatId") String greatId,
            @ParamName("procedureId") String procedureId,
            @ParamName("sdkVersion") String sdkVersion,
            @ParamName("extra") String extra,
            @ParamName("step") String step,
            @RunOn(ThreadType.MAIN) ApiCallback<NewBaseResult<ProcedureResult>, ProcedureResult> callback);
}
