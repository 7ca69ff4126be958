package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * The car's state: shown with its cards when the answer holds the car and its services; a refusal
 * or a failed request leaves the box's status card alone. Either way the next refresh is posted.
 */
public class CarUseDataCallback implements RpcService.RpcCallback<BeanCarUse> {
    public final CarUseFragment fragment;

    public CarUseDataCallback(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BeanCarUse result) {
        CarUseFragment.setLoading(fragment, false);
        if (fragment.getView() == null) {
            return;
        }
        BeanCarUse.ModuleMap moduleMap = result == null || !result.isSuccess() || result.data == null
                ? null : result.data.moduleMap;
        if (moduleMap != null && moduleMap.carMainInfo != null && moduleMap.carService != null
                && moduleMap.carService.webCardList != null) {
            CarUseFragment.runBindCarInfo(fragment, moduleMap);
        } else {
            CarUseFragment.runShowDBoxStatusCard(fragment);
        }
        scheduleRefresh();
    }

    @Override
    public void onFailure(IOException e) {
        CarUseFragment.setLoading(fragment, false);
        if (fragment.getView() == null) {
            return;
        }
        CarUseFragment.runShowDBoxStatusCard(fragment);
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        Runnable refresh = CarUseFragment.getHideRunnable(fragment);
        CarUseFragment.getCarProgress(fragment).removeCallbacks(refresh);
        CarUseFragment.getCarProgress(fragment).postDelayed(refresh, CarUseFragment.TIMEOUT_MS);
    }
}
