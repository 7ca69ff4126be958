/*
 * Declares one RPC call tagged with the insurance enquiry path. FormConverter is its
 * service-method converter and GsonConverter its converter. Callers pass a parameter map and a
 * callback whose RunOn annotation names the worker thread type.
 */
package feed.card.registry;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import java.util.Map;

public interface InsuranceEnquiryApi extends RpcService {

    @ServiceMethod(FormConverter.class)
    @RpcMarkerAnnotation
    @Tag("/chefu/insurance/enquiry")
    @Converter(GsonConverter.class)
    void queryInsurance(@ParamAlias("") Map<String,Object> params, @RunOn(ThreadType.WORKER) RpcCallback<? extends BaseRpcResult> callback);

}
