/*
 * Declares the city RPC endpoints as annotated interface methods, each taking a parameter map and
 * a callback typed to the parsed response. The annotations set the endpoint path, the form
 * converter for the request and the Gson converter for the response, and they run the callback on
 * a worker thread.
 */
package app.city.rpc;

import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvilix.cityselector.dataprovider.chefucity.RpcBizAllCity;
import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity;

import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Converter;
import app.city.cache.CityListResponse;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;

import java.util.Map;

public interface CityRpcService extends RpcService {

  /**
   * Used by RecommendCityRepository, which waits until RecommendCityCallback answers.
   */
  @Tag("/chefu/city/recom")
  @ServiceMethod(FormConverter.class)
  @Converter(GsonConverter.class)
  @RpcMarkerAnnotation
  void recommendCities(
          @ParamAlias("") Map<String, Object> params,
          @RunOn(ThreadType.WORKER) RpcCallback<RecommendCity.RpcResult> callback);

  /**
   * Used by CityListLoader, with the response parsed into CityListResponse.
   */
  @Tag("/chefu/city/openlist")
  @ServiceMethod(FormConverter.class)
  @Converter(GsonConverter.class)
  @RpcMarkerAnnotation
  void listOpenCities(
          @ParamAlias("") Map<String, Object> params,
          @RunOn(ThreadType.WORKER) RpcCallback<CityListResponse> callback);

  @Tag("/chefu/city/list")
  @ServiceMethod(FormConverter.class)
  @Converter(GsonConverter.class)
  @RpcMarkerAnnotation
  @Deprecated
  void listAllCities(
          @ParamAlias("") Map<String, Object> params,
          @RunOn(ThreadType.WORKER) RpcCallback<RpcBizAllCity> callback);
}
