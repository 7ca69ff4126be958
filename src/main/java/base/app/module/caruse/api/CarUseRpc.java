/*
 * Declares four calls that send their params as a form and parse each answer with Gson into the
 * callback's bean type. CarUsePresenter builds this interface against the base url and makes the
 * first two calls, passing params already merged with the common ones.
 */
package base.app.module.caruse.api;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.caruse.bean.BeanCarUseCharge;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;

import java.util.HashMap;

/**
 * The car-use tab's and the charge screen's requests. The code names no server paths for them;
 * these are the backend stand-in's. Answers come on the main thread.
 */
public interface CarUseRpc extends RpcService {
    /**
     * Answers the rented car and its box; DeviceStatusCallback treats an answer with no vinCode in
     * its data as no car.
     */
    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/caruse/car/device")
    @Converter(GsonConverter.class)
    void getDeviceStatus(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.MAIN) RpcService.RpcCallback<BeanLongRentCarInfo> callback);

    /**
     * Answers the car's state; CarUseDataCallback binds it only when moduleMap holds carMainInfo
     * and a carService with a webCardList.
     */
    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/caruse/car/info")
    @Converter(GsonConverter.class)
    void getCarUseInfo(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.MAIN) RpcService.RpcCallback<BeanCarUse> callback);

    /**
     * Uses the same answer bean as getLongRentCharge.
     */
    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/caruse/charge/status")
    @Converter(GsonConverter.class)
    void getChargeStatus(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.MAIN) RpcService.RpcCallback<BeanCarUseCharge> callback);

    @RpcMarkerAnnotation
    @ServiceMethod(FormConverter.class)
    @Tag("/caruse/charge/longrent")
    @Converter(GsonConverter.class)
    void getLongRentCharge(@ParamAlias("") HashMap<String, Object> params, @RunOn(ThreadType.MAIN) RpcService.RpcCallback<BeanCarUseCharge> callback);
}
