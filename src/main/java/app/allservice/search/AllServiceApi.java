/*
 * RPC interface with a single call, fetchAllServices. The call sends a parameter map and delivers
 * the answer, converted with Gson into an RpcBizCategory, to an RpcCallback on a worker thread, as
 * its RunOn annotation asks. StableEntryDataSource calls it with the common parameters and a
 * CategoryCallback.
 */
package app.allservice.search;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.garvilix.app.allservice.RpcBizCategory;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;

import java.util.Map;

public interface AllServiceApi extends RpcService {
    /**
     * get all category and services
     */
    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/home/all")
    @Converter(GsonConverter.class)
    void fetchAllServices(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<RpcBizCategory> callback);
}
