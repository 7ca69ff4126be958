/*
 * Declares the RPC call that fetches a serial list. The params map passes through FormConverter,
 * the RpcSerials reply is parsed by GsonConverter, and the callback is marked to run on a worker
 * thread rather than the caller's.
 */
package brand.picker;

import com.didichuxing.didiam.bizcarcenter.brand.RpcSerials;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

public interface SerialListApi extends app.net.rpc.RpcService
{
    /**
     * 获取车系列表的API
     *
     * @param params the params
     * @param worker the call back
     */
    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter.class)
    @app.annotations.Converter(app.net.rpc.converter.GsonConverter.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    @app.annotations.Tag("/chefu/car/serial/serials")
    void getSerialList(@app.annotations.ParamAlias("") HashMap<String, Object> params, @app.annotations.RunOn(ThreadType.WORKER) app.net.rpc.RpcService.RpcCallback<RpcSerials> worker);
}
