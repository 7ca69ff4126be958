/*
 * Hands the application-level context of the given Application to the static setContext of five
 * helper classes, which must happen before their context-based getters run.
 */
package omega.device;

import android.app.Application;
import android.content.Context;

/**
 * omega盒子初始化引导类
 *
 */
public class OmegaInitializer {

    public static void init(Application context){
        Context appContext = context.getApplicationContext();
        NetworkInfoUtil.setContext(appContext);
        DeviceIds.setContext(appContext);
        PackageUtil.setContext(appContext);
        ScreenInfo.setContext(appContext);
        UserInfoStore.setContext(appContext);
    }

}
