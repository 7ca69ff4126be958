package base.app.module.caruse;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.entitys.DboxConfig;
import com.garmetro.garvilix.caruse.CarUseFragment;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;

import java.io.IOException;

import app.global.GlobalParams;
import app.global.UserSessionUtil;
import app.net.rpc.RpcService;
import base.app.module.common.event.DBoxBleStateEvent;

/**
 * The rented car with its box. A car is kept (in memory and under the tab's key, where the next
 * start reads it), its box is looked for over Bluetooth, the car's entrance plays and its state is
 * asked for. No car, a refusal or a failed request shows the box's status card alone.
 */
public class DeviceStatusCallback implements RpcService.RpcCallback<BeanLongRentCarInfo> {
    public final CarUseFragment fragment;

    public DeviceStatusCallback(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BeanLongRentCarInfo result) {
        Activity activity = fragment.getHostActivity();
        if (fragment.getView() == null || activity == null) {
            return;
        }
        if (result == null || !result.isSuccess() || result.data == null || TextUtils.isEmpty(result.data.vinCode)) {
            CarUseFragment.runShowDBoxStatusCard(fragment);
            return;
        }
        CarUseFragment.setLongRentCarInfo(fragment, result.data);
        GlobalParams.getInstance().putString(CarUseFragment.KEY_LONG_RENT_CAR_INFO, JSON.toJSONString(result.data));
        lookForBox(activity, result.data);
        CarUseFragment.runStartIntroAnimation(fragment);
        CarUseFragment.runRequestCarUseData(fragment);
    }

    /** Looks for the rented car's box over Bluetooth (a car without a box has none to look for). */
    public static void lookForBox(Activity activity, BeanLongRentCarInfo.BeanData car) {
        if (activity != null && !TextUtils.isEmpty(car.dBoxDeviceName)) {
            DboxHandler.registerDboxBleConnectedStateChangedListener(DBoxBleStateEvent.POSTER);
            DboxHandler.start(activity, new DboxConfig.Builder().setDeviceName(car.dBoxDeviceName)
                    .setPhone(UserSessionUtil.getPhone()).setTicket(UserSessionUtil.getToken()).build());
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (fragment.getView() != null) {
            CarUseFragment.runShowDBoxStatusCard(fragment);
        }
    }
}
