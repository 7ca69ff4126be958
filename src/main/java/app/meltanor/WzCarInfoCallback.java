/*
 * Receives the result of one car's wz-info query started by MeltaNorLoader.loadCards, with one
 * instance per car. When the request starts, it reports success with a new SimpleListData to the
 * shared list callback. Failures are not forwarded.
 */
package app.meltanor;

import com.garvilix.cube.adapter.priteren.WzCarInfo;

import app.callback.SimpleCallback;
import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListData;

/**
 * Wz车辆信息回调
 */
public class WzCarInfoCallback extends SimpleCallback<WzCarInfo> {
    public final MeltaNorLoader loader;
    public final RequestCallbacks.Callback callback;

    public WzCarInfoCallback(MeltaNorLoader loader, RequestCallbacks.Callback callback) {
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
    public void onData(WzCarInfo wzCarInfo) {

    }
}
