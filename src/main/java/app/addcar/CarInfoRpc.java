/*
 * Declares the HTTP endpoints behind the car screens for the app's RpcService layer. For each
 * method, @Tag gives the request path, the parameters go in as one HashMap, and GsonConverter
 * turns the reply into the callback's type; @RunOn(ThreadType.WORKER) asks for the callback on a
 * worker thread. Two request styles appear: form-style calls marked @RpcMarkerAnnotation with an
 * unnamed @ParamAlias map, and calls sent as application/json with an unnamed @ParamName map.
 * Callers must match the generic type exactly, since some replies are wrapped in Response and
 * others are not.
 */
package app.addcar;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Timeouts;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import com.didichuxing.didiam.bizcarcenter.AddCarAdv;
import com.didichuxing.didiam.bizcarcenter.CarValuationInfo;
import com.didichuxing.didiam.bizcarcenter.RpcEditCarInfo;
import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.Response;
import com.garvilix.cube.adapter.priteren.BeanCarInfo;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import java.util.HashMap;

public interface CarInfoRpc extends RpcService {
  /**
   * Brand and style detail arrives wrapped in Response, so callers unwrap the CarBrandInfo from
   * it.
   */
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/car/vehicle/carStyle/detail")
  @Converter(GsonConverter.class)
  void getCarStyleDetail(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<CarBrandInfo>> callback);
  
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/cnf/card/psg/vehicleCard")
  @Converter(GsonConverter.class)
  void getVehicleCard(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<AddCarAdv>> callback);
  
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/chefu/insurance/info")
  @Converter(GsonConverter.class)
  void getInsuranceInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<CarInsuranceInfo>> callback);
  
  /**
   * Garage update, add and delete send their map as a JSON body with a connect timeout of 15000.
   * Their replies come back unwrapped rather than inside Response.
   */
  @ContentType(contentType = "application/json")
  @ServiceMethod(FormConverter.class)
  @Tag("/mars/api/garage/update")
  @Converter(GsonConverter.class)
  @Timeouts(connectTimeout = 15000L)
  void updateGarageCar(@ParamName("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<RpcEditCarInfo> callback);
  
  @ContentType(contentType = "application/json")
  @ServiceMethod(FormConverter.class)
  @Tag("/mars/api/garage/add")
  @Converter(GsonConverter.class)
  @Timeouts(connectTimeout = 15000L)
  void addGarageCar(@ParamName("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<RpcEditCarInfo> callback);
  
  /**
   * Delete replies with the generic BaseRpcResult instead of car data.
   */
  @ContentType(contentType = "application/json")
  @ServiceMethod(FormConverter.class)
  @Tag("/mars/api/garage/delete")
  @Converter(GsonConverter.class)
  @Timeouts(connectTimeout = 15000L)
  void deleteGarageCar(@ParamName("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<BaseRpcResult> callback);
  
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/chefu/wz/wzCarInfo4app")
  @Converter(GsonConverter.class)
  void getWzCarInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<WzCarInfo>> callback);
  
  /**
   * This is the only form-style call whose reply is unwrapped: garage info comes back as a bare
   * BeanCarInfo. It carries the same 15000 connect timeout as the garage writes.
   */
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/mars/api/garage/info")
  @Converter(GsonConverter.class)
  @Timeouts(connectTimeout = 15000L)
  void getGarageInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<BeanCarInfo> callback);
  
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/car/vehicle/evaluation")
  @Converter(GsonConverter.class)
  void getVehicleEvaluation(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<CarValuationInfo>> callback);
  
  /**
   * Adding an insurance record is the only JSON-bodied call with no timeout override.
   */
  @ContentType(contentType = "application/json")
  @ServiceMethod(FormConverter.class)
  @Tag("/chefu/insurance/add")
  @Converter(GsonConverter.class)
  void addInsuranceRecord(@ParamName("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<BaseRpcResult> callback);
  
  /**
   * Basic info is the only Response-wrapped form-style call that also sets the 15000 connect
   * timeout.
   */
  @RpcMarkerAnnotation
  @ServiceMethod(FormConverter.class)
  @Tag("/chefu/car/basicinfo")
  @Converter(GsonConverter.class)
  @Timeouts(connectTimeout = 15000L)
  void getCarBasicInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.WORKER) RpcService.RpcCallback<Response<CarBasicInfo>> callback);
}
