/*
 * Runs after insurance info has been submitted. On success it caches the submitted info under the
 * matching car, copies a non-blank regTime onto that car and publishes the car. It then posts a
 * list-refresh event on the default EventBus and only after that notifies the caller. Failure and
 * start events are only forwarded.
 */
package app.addcar;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.EventMsgSimpleList;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import org.greenrobot.eventbus.EventBus;

import app.callback.SimpleCallback;
import app.priteren.info.CarInfoPublisher;
import app.util5.StringUtils;

public class InsuranceSaveCallback extends SimpleCallback<BaseRpcResult> {
    public final CachedCarInfoRepository repository;

    public final CarInsuranceInfo info;

    public final SimpleCallback callback;

    public InsuranceSaveCallback(CachedCarInfoRepository repository,
                                 CarInsuranceInfo info,
                                 SimpleCallback callback) {
        this.repository = repository;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onData(BaseRpcResult obj) {
        if (info != null) {
            // The car is looked up by ugcPlateNo. If no cached car has that plate, nothing is
            // cached or dispatched, but the event and the caller callback still run.
            CarInfoItem item = CarInfoCache.getInstance().getCarInfoItem(info.ugcPlateNo);
            if (item != null) {
                // Keyed by the found item's plateNo, which equals ugcPlateNo because the lookup
                // matched on it. saveInsurance also carries the previous prices into this object.
                CarInfoCache.getInstance().saveInsurance(item.plateNo, info);
                // A blank regTime keeps the value the car already has.
                if (!StringUtils.isBlank(info.regTime)) {
                    item.regTime = info.regTime;
                }
                CarInfoPublisher.getInstance().dispatchCarInfo(item, 3);
            }
        }
        // Posted on every success, including when info is null or no car matched.
        EventBus.getDefault().post(new EventMsgSimpleList("我的", true));
        if (callback != null) {
            callback.onData(obj);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
