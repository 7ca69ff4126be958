/*
 * Application delegate, registered through AutoRegister, that starts the Hebe bridge and then
 * records app info in HebeConstants.appInfo when the app is created.
 */
package app.normerix.pay;

import android.app.Application;

import app.delegate.BaseApplicationDelegate2;
import app.device.DeviceInfo;
import app.factories.annotation.AutoRegister;
import hebe.pay.bridge.HebeBridgeInit;

/**
 * SDK初始化器
 * 在Application中完成SDK初始化
 */
@AutoRegister(BaseApplicationDelegate2.class)
public class HebeInitializer extends BaseApplicationDelegate2 {

    @Override
    public void onCreate(Application app) {

        HebeBridgeInit.init(app, "");

        // 保存设备信息
        HebeConstants.appInfo = DeviceInfo.getAppInfo(app);
    }
}
