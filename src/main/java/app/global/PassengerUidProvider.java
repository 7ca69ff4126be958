/*
 * Supplies OmegaConfig.IGetUid with the ConfigStore uid as a decimal string. A uid of 0 is
 * therefore reported as "0", never as null or empty.
 */
package app.global;

import app.storage.ConfigStore;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

public class PassengerUidProvider implements OmegaConfig.IGetUid {

    public final CFGlobalApplicationInitDelegate app;

    public PassengerUidProvider(CFGlobalApplicationInitDelegate application) {
        this.app = application;
    }

    @Override
    public String getDidiPassengerUid() {
        return String.valueOf(ConfigStore.getInstance().getUid());
    }
}
