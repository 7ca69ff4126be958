/*
 * Startup hook that stores collected device info into a shared constants field, then registers the
 * bridge module class under a fixed name with the hybrid module manager.
 */
package hebe.pay.bridge;

import android.app.Application;

import com.garmetro.finance.hebe.hebebridge.HebeBridgeModule;

import app.device.DeviceInfo;
import app.normerix.pay.HebeConstants;
import sdk.hybrid.ModuleManager;

public class HebeBridgeInit {

    public static void init(Application application, String channel) {
        HebeConstants.appInfo = DeviceInfo.collect(application);
        registerModules();
    }

    public static void registerModules() {
        ModuleManager.register("HebeBridgeModule", HebeBridgeModule.class);
    }
}
