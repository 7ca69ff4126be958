package app.shared.base.vehicle.api;

import android.content.Context;

import com.garmetro.garvilix.caruse.bean.BeanCarUseCharge;

import java.util.HashMap;

import app.net.rpc.RpcService;
import app.router.UrlParamsUtil;
import base.app.module.caruse.api.CarUseRpc;
import common.lib.mvp.base.model.BaseModel;

/**
 * The charge screen's requests: the charge of the rented car (by its vin and order) or of the
 * signed-in user's car. Each goes out with the app's common parameters.
 */
public class CarUseApi extends BaseModel {

    public CarUseApi(Context context) {
        super(context);
    }

    private CarUseRpc api() {
        return getService(CarUseRpc.class, UrlParamsUtil.getBaseUrl());
    }

    public void requestChargeStatus(HashMap<String, Object> params, RpcService.RpcCallback<BeanCarUseCharge> callback) {
        api().getChargeStatus(UrlParamsUtil.applyCommonParams(params), callback);
    }

    public void requestLongRentCharge(HashMap<String, Object> params, RpcService.RpcCallback<BeanCarUseCharge> callback) {
        api().getLongRentCharge(UrlParamsUtil.applyCommonParams(params), callback);
    }
}
