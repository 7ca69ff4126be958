/*
 * Declares the RPC endpoint that fetches the insurance city list. The request map is form-encoded,
 * the response is parsed with Gson into RpcInsuranceCityResult, and the callback is invoked on a
 * worker thread.
 */
package insurance.city;

import app.net.rpc.client.http.meta.annotation.RpcApi;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.util.Map;

public interface CityListRpcService extends RpcService {

    /**
     * The Tag value is the request path, and the converters set how the request is encoded and the
     * response decoded.
     */
    @RpcApi
    @Tag("/autohub/insurance/city/list")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    void queryCityList(@ParamAlias("") Map<String, Object> request, @RunOn(ThreadType.WORKER) RpcCallback<InsuranceCityDataProvider.RpcInsuranceCityResult> callBack);

}
