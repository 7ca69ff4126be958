package base.app.module.caruse.api;

import android.content.Context;

import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;

import java.util.HashMap;

import app.net.rpc.RpcService;
import app.router.UrlParamsUtil;
import common.lib.mvp.base.model.BaseModel;

/**
 * The car-use tab's requests: the rented car with its box, and the car's state, controls and
 * services. Each goes out with the app's common parameters.
 */
public class CarUsePresenter extends BaseModel {

    public CarUsePresenter(Context context) {
        super(context);
    }

    private CarUseRpc api() {
        return getService(CarUseRpc.class, UrlParamsUtil.getBaseUrl());
    }

    public void requestDeviceStatus(HashMap<String, Object> params, RpcService.RpcCallback<BeanLongRentCarInfo> callback) {
        api().getDeviceStatus(UrlParamsUtil.applyCommonParams(params), callback);
    }

    public void requestCarUseInfo(HashMap<String, Object> params, RpcService.RpcCallback<BeanCarUse> callback) {
        api().getCarUseInfo(UrlParamsUtil.applyCommonParams(params), callback);
    }
}
