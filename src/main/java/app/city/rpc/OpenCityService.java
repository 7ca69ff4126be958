/*
 * Declares the open-city V2 endpoint used by OpenCityV2Repository. It shares the openlist path
 * with CityRpcService.listOpenCities but parses the response into RpcBizCityV2.RpcResult, and its
 * callback runs on a worker thread.
 */
package app.city.rpc;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvilix.cityselector.dataprovider.chefucityV2.RpcBizCityV2;

import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Converter;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;

import java.util.Map;

public interface OpenCityService extends RpcService {

  @Tag("/chefu/city/openlist")
  @ServiceMethod(FormConverter.class)
  @Converter(GsonConverter.class)
  @RpcMarkerAnnotation
  void openCityList(
          @ParamAlias("") Map<String, Object> params,
          @RunOn(ThreadType.WORKER) RpcCallback<RpcBizCityV2.RpcResult> callback);
}
