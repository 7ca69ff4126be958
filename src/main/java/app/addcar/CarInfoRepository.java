/*
 * Talks to the car-garage backend. Most calls build a parameter map, pass it through
 * UrlParamsUtil.applyCommonParams, and call a CarInfoRpc method. Each call's result is adapted by
 * its own callback wrapper, which holds this repository. Inputs are checked before any request:
 * some bad inputs end silently, and others report failure through the callback. The
 * driving-licence image upload works differently. It builds a multipart request by hand, sends it
 * on this class's own HTTP client, parses the JSON envelope itself, and reports through the
 * callback from inside the method.
 */
package app.addcar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.didiam.bizcarcenter.AddCarAdv;
import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.Gson;
import com.garvilix.cube.adapter.priteren.BeanCarInfo;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import net.zallario.ByteArrayContent;
import app.callback.SimpleCallback;
import app.executor.MainThreadExecutor;
import net.jalvovia.body.MultipartBody;
import net.jalvovia.body.PartBody;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.okhttp.HttpRpcClient;
import app.rpc.core.ServiceFactory;
import app.router.UrlParamsUtil;
import app.router.spi.AppStateDelegate;
import common.lib.mvp.base.model.BaseModel;
import app.util5.StringUtils;

public class CarInfoRepository extends BaseModel implements CarInfoDataSource {

  public static final String CAR_INFO_REMOTE = "carinforemote";

  /**
   * In the shown code, only uploadCarImage uses this client. Its read, write and connect timeouts
   * of 55, 60 and 10 seconds are set here.
   */
  public HttpRpcClient client = ((HttpRpcClient) new ServiceFactory(
      AppStateDelegate.getInstance().getAppContext()).getClient("http"))
      .newBuilder().setReadTimeout(55000L)
      .setWriteTimeout(60000L).setConnectTimeout(10000L)
      .build();

  public CarInfoRepository(Context context) {
    super(context);
  }

  /**
   * Reads the whole stream into memory, closes it in every case, and returns the parsed object. It
   * returns null when the body is empty or is not valid JSON. A read error is only printed, so any
   * bytes that arrived before it are still parsed.
   */
  public static JSONObject readJson(InputStream is) {
    byte[] buf = new byte[1024];
    int len;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      while ((len = is.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // decoded once so that multi-byte characters split across reads stay intact
    String text = new String(out.toByteArray());
    if (text.isEmpty()) {
      return null;
    } else {
      try {
        return new JSONObject(text);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return null;
    }
  }


  /**
   * A service proxy is requested from BaseModel on every call, always against the current base
   * URL.
   */
  private CarInfoRpc getCarApi() {
    return super.getService(CarInfoRpc.class, UrlParamsUtil.getBaseUrl());
  }

  @Override public void queryBasicInfo(SimpleCallback<CarBasicInfo> callback) {
    // There are no caller parameters here, so the request carries only the common ones.
    HashMap<String, Object> params = UrlParamsUtil.applyCommonParams(null);
    getCarApi().getCarBasicInfo(params, new CarBasicInfoCallback(this, callback));
  }

  @Override public void queryWzCarInfo(SimpleCallback<WzCarInfo> callback, CarInfoItem carInfo) {
    HashMap<String, Object> params = new HashMap<>();

    // Plate, VIN and engine number are all required. If any is missing, the call fails with code
    // 1000 and no request is sent, then ends like a finished RPC (onStart).
    if (carInfo == null || TextUtils.isEmpty(carInfo.plateNo) || TextUtils.isEmpty(carInfo.vin)
        || TextUtils.isEmpty(carInfo.engineNo)) {
      if (callback != null) {
        callback.onFail(1000, "完善信息查违章");
        callback.onStart();
      }
      return;
    }
    // The three required values go in only after the check, under the server's names: ugcPlateNo
    // for the plate and vinCode for the VIN.
    params.put("ugcPlateNo", carInfo.plateNo);
    params.put("vinCode", carInfo.vin);
    params.put("engineNo", carInfo.engineNo);
    // Position is optional, and a blank value is left out rather than sent empty.
    if (!StringUtils.isBlank(carInfo.position)) {
      params.put("position", carInfo.position);
    }
    getCarApi().getWzCarInfo(UrlParamsUtil.applyCommonParams(params),
        new WzCarInfoCallback(this, callback));
  }

  @Override public void queryCarBrand(SimpleCallback<CarBrandInfo> callback, String styleId) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("styleId", styleId);
    getCarApi().getCarStyleDetail(UrlParamsUtil.applyCommonParams(params),
        new CarBrandCallback(this, callback));
  }

  @Override public void queryGarageCar(SimpleCallback<BeanCarInfo> callback, String plateNo) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("plateNo", plateNo);
    getCarApi().getGarageInfo(UrlParamsUtil.applyCommonParams(params),
        new BeanCarInfoCallback(this, callback));
  }

  @Override public void updateInsuranceInfo(SimpleCallback<CarInsuranceInfo> callback,
      CarInfoItem info) {
    // A null info ends the call without touching the callback, so this method gives the caller
    // neither data nor onStart.
    if (info == null) {
      return;
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("styleId", info.styleId);
    params.put("regTime", info.regTime);
    params.put("mile", info.mile);
    params.put("ugcPlateNo", info.plateNo);

    getCarApi().getInsuranceInfo(UrlParamsUtil.applyCommonParams(params),
        new CarInsuranceCallback(this, callback));
  }

  @Override public void addInsurance(SimpleCallback<BaseRpcResult> callback,
      CarInsuranceInfo insuranceInfo) {
    // A missing record or a blank plate returns silently in the same way. Below, each field is
    // sent only when it carries a value, except accident, which is always sent.
    if (insuranceInfo == null || StringUtils.isBlank(insuranceInfo.ugcPlateNo)) {
      return;
    }
    HashMap<String, Object> params = new HashMap<>();
    if (!StringUtils.isBlank(insuranceInfo.regTime)) {
      params.put("regTime", insuranceInfo.regTime);
    }
    if (!StringUtils.isBlank(insuranceInfo.ugcPlateNo)) {
      params.put("ugcPlateNo", insuranceInfo.ugcPlateNo);
    }
    // vehicleType is numeric, and 0 or below counts as unset.
    if (insuranceInfo.vehicleType > 0) {
      params.put("vehicleType", insuranceInfo.vehicleType);
    }
    params.put("accident", insuranceInfo.accident);
    if (insuranceInfo.compelApplyExpirationDate != null && !StringUtils.isBlank(
        insuranceInfo.compelApplyExpirationDate.date)) {
      params.put("compelApplyExpirationDate", insuranceInfo.compelApplyExpirationDate.date);
    }
    if (insuranceInfo.businessApplyExpirationDate != null && !StringUtils.isBlank(
        insuranceInfo.businessApplyExpirationDate.date)) {
      params.put("businessApplyExpirationDate", insuranceInfo.businessApplyExpirationDate.date);
    }
    getCarApi().addInsuranceRecord(UrlParamsUtil.applyCommonParams(params),
        new BaseRpcResultCallback(this, callback));
  }

  @Override public void saveCarInfo(SimpleCallback<CarInfoItem> callback, CarInfoItem carInfoItem,
      boolean isEdit) {
    // A null item returns silently, but a missing plate is reported. A ParamErrorRunnable holding
    // the callback is run on the main-thread executor, whichever thread called saveCarInfo.
    if (carInfoItem == null) {
      return;
    }
    if (TextUtils.isEmpty(carInfoItem.plateNo)) {
      MainThreadExecutor.getInstance().execute(new ParamErrorRunnable(this, callback));
      return;
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("brandId", carInfoItem.brandId);
    params.put("serialId", carInfoItem.serialId);
    params.put("styleId", carInfoItem.styleId);
    params.put("styleYear", carInfoItem.styleYear);
    if (!TextUtils.isEmpty(carInfoItem.mile)) {
      params.put("mile", carInfoItem.mile);
    }
    params.put("vinCode", carInfoItem.vin);
    params.put("engineNo", carInfoItem.engineNo);
    params.put("colorId", carInfoItem.colorId);
    params.put("regTime", carInfoItem.regTime);
    params.put("ocrFilename", carInfoItem.ocrFilename);
    // modelId carries the session id from AppStateDelegate, not a field of the item.
    params.put("modelId", AppStateDelegate.getInstance().getSessionId());
    params.put("plateNo", carInfoItem.plateNo);
    params.put("vehicleType", carInfoItem.vehicleType);
    // The server takes a boolean here. Only accident == 1 maps to true, so 0, 2 or any other value
    // is sent as false.
    params.put("hasAccident", carInfoItem.accident == 1);
    if (carInfoItem.compelApplyExpirationDate != null && !StringUtils.isBlank(
        carInfoItem.compelApplyExpirationDate.date)) {
      params.put("compelApplyExpirationDate", carInfoItem.compelApplyExpirationDate.date);
    }
    if (carInfoItem.businessApplyExpirationDate != null && !StringUtils.isBlank(
        carInfoItem.businessApplyExpirationDate.date)) {
      params.put("businessApplyExpirationDate", carInfoItem.businessApplyExpirationDate.date);
    }
    params.put("apiVersion", carInfoItem.apiVersion);
    params.put("sceneType", carInfoItem.sceneType);

    // isEdit picks both the endpoint and the wrapper. An edit goes to updateGarageCar with
    // SaveCarInfoCallback, and an add goes to addGarageCar with SubmitCarInfoCallback. Each
    // wrapper also gets the submitted item.
    if (isEdit) {
      getCarApi().updateGarageCar(UrlParamsUtil.applyCommonParams(params),
          new SaveCarInfoCallback(this, callback, carInfoItem));
    } else {
      getCarApi().addGarageCar(UrlParamsUtil.applyCommonParams(params),
          new SubmitCarInfoCallback(this, callback, carInfoItem));
    }
  }


  @Override public void deleteCar(SimpleCallback<BaseRpcResult> callback, String plateNo) {
    HashMap<String, Object> params = new HashMap<>();
    // The same plate is sent under both delPlateNo and plateNo.
    params.put("delPlateNo", plateNo);
    params.put("plateNo", plateNo);
    getCarApi().deleteGarageCar(UrlParamsUtil.applyCommonParams(params),
        new BaseRpcResultWithErrorCallback(this, callback));
  }

  private PartBody newImageRequest(byte[] imageBytes) {
    try {
      Class<?> clazz = Class.forName("d.e.h.c" + ".a.b");
      Constructor<?> constructor = clazz.getConstructor(byte[].class, String.class);
      constructor.setAccessible(true);
      return (PartBody) constructor.newInstance(imageBytes, "identify.jpg");
    } catch (ClassNotFoundException e) {
      Log.e("TestProGuard", "ClassNotFoundException: " + e.getMessage());
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      Log.e("TestProGuard", "NoSuchMethodException: " + e.getMessage());
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      Log.e("TestProGuard", "IllegalAccessException: " + e.getMessage());
      e.printStackTrace();
    } catch (InstantiationException e) {
      Log.e("TestProGuard", "InstantiationException: " + e.getMessage());
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      Log.e("TestProGuard", "InvocationTargetException: " + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }


  @Override public void uploadCarImage(SimpleCallback<CarInfoItem> callback, byte[] imagBytes, String url) {
    // The bytes become a part named "file" with the filename identify.jpg. Each common parameter
    // is then added beside it as a plain form value.
    ByteArrayContent imageRequest = new ByteArrayContent(imagBytes, "identify.jpg");
    HashMap<String, Object> params = UrlParamsUtil.applyCommonParams(null);
    MultipartBody.Builder builder = new MultipartBody.Builder()
        .addNamedPart("file", imageRequest);

    for (String paramKey : params.keySet()) {
      builder.addValue(paramKey, params.get(paramKey));
    }
    HttpRequest httpRequest = new HttpRequest.RequestBuilder()
        .postAt(UrlParamsUtil.getBaseUrl() + "chefu/car/ocr/driverlicence", builder.build()).build();

    // Every outcome reaches the callback from inside this method, on whatever thread called it.
    // The body is read only when the HTTP status is successful. errNo 0 with a parsable result is
    // the only path to onData.
    try {
      HttpResponse httpResponse = client.newCall(httpRequest).execute();
      if (httpResponse.isSuccessful()) {
        JSONObject jsonObject = readJson(httpResponse.getEntity().getContent());

        if (jsonObject != null) {
          // optInt gives 0 when errNo is absent, so a body without errNo counts as success.
          if (jsonObject.optInt("errNo") == 0) {
            Gson gson = new Gson();
            // Gson parses the result field as JSON text. A null bean is reported as failure -1
            // rather than passed on.
            CarInfoItem carInfoBean = gson.fromJson(jsonObject.optString("result"), CarInfoItem.class);

            if (callback != null) {
              if (carInfoBean != null) {
                callback.onData(carInfoBean);
              } else {
                callback.onFail(-1, "carInfoBean == null");
              }
            }

          } else {
            // Server-side failures pass on the server's own errNo and errMsg. Every local failure
            // below uses -1.
            if (callback != null) {
              callback.onFail(jsonObject.optInt("errNo"), jsonObject.optString("errMsg"));
            }
          }
        } else {
          if (callback != null) {
            callback.onFail(-1, "jsonObject == null");
          }
        }
      } else {
        if (callback != null) {
          callback.onFail(-1, "isSuccessful false");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        String msg = e.getMessage();
        // Any IOException, such as no connection or a timeout, is shown as the fixed network
        // message. Other exceptions keep their own text, which may be null.
        if (e instanceof IOException) {
          msg = "网络未连接，请检查网络设置后重试";
        }
        callback.onFail(-1, msg);
      }
    }
  }

  /**
   * Sends only the common parameters, and AddCarAdvRpcCallback adapts the reply.
   */
  @Override public void queryAddCarAdv(SimpleCallback<AddCarAdv> callback) {
    HashMap<String, Object> params = new HashMap<>();
    getCarApi().getVehicleCard(UrlParamsUtil.applyCommonParams(params),
        new AddCarAdvRpcCallback(this, callback));
  }
}
