/*
 * Declares the RPC call that fetches car model styles. The params map passes through
 * FormConverter, the RpcNetCarModel reply is parsed by GsonConverter, and the callback is marked
 * to run on a worker thread.
 */
package brand.picker;

import com.didichuxing.didiam.bizcarcenter.RpcNetCarModel;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

public interface CarModelStyleApi extends app.net.rpc.RpcService {
    /**
     * 获取车款列表的API
     *
     * @param params the params
     * @param worker the call back
     */
    @app.annotations.ServiceMethod(app.net.rpc.converter.FormConverter.class)
    @app.annotations.Converter(app.net.rpc.converter.GsonConverter.class)
    @app.net.rpc.okhttp.annotation.RpcMarkerAnnotation
    @app.annotations.Tag("/chefu/car/model/styles")
    void getModelStyles(@app.annotations.ParamAlias("") HashMap<String, Object> params, @app.annotations.RunOn(ThreadType.WORKER) app.net.rpc.RpcService.RpcCallback<RpcNetCarModel> worker);
}
