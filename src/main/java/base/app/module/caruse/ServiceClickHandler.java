package base.app.module.caruse;

import android.text.TextUtils;

import com.garmetro.garvilix.caruse.CarUseFragment;
import com.garmetro.garvilix.caruse.CarUseServiceAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

import sdk.router.api.Router;

/**
 * A service card tapped: its page opens through the router (a native route such as the charge
 * screen, or a web page).
 */
public class ServiceClickHandler implements CarUseServiceAdapter.ServiceClickListener {
    public final CarUseFragment fragment;

    public ServiceClickHandler(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceClick(BeanCarUse.WebCard moduleMap, int i) {
        if (moduleMap != null && !TextUtils.isEmpty(moduleMap.jumpUrl)) {
            Router.open(moduleMap.jumpUrl);
        }
    }
}
