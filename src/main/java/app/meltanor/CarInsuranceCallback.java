/*
 * Receives the result of one car's insurance-info update started by MeltaNorLoader.loadCards. When
 * the request starts, it reports success to the shared list callback with a new SimpleListData so
 * the list can refresh. Failures are not passed on to the caller.
 */
package app.meltanor;

import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import app.callback.SimpleCallback;
import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListData;

/**
 * 车险信息回调
 */
public class CarInsuranceCallback extends SimpleCallback<CarInsuranceInfo> {
    public final MeltaNorLoader loader;
    public final RequestCallbacks.Callback callback;

    public CarInsuranceCallback(MeltaNorLoader loader, RequestCallbacks.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        SimpleListData data = new SimpleListData();
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFail(int i, String s) {
        // 不显示错误
    }

    @Override
    public void onData(CarInsuranceInfo carInsuranceInfo) {
    }
}
