/*
 * Supplies OmegaConfig.IGetPhone with the phone number held in ConfigStore, read on each call and
 * returned unchanged.
 */
package app.global;

import app.storage.ConfigStore;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

public class PhoneProvider implements OmegaConfig.IGetPhone {

    public final CFGlobalApplicationInitDelegate app;

    public PhoneProvider(CFGlobalApplicationInitDelegate application) {
        this.app = application;
    }

    @Override
    public String getPhone() {
        return ConfigStore.getInstance().getPhone();
    }
}
