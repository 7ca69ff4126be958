/*
 * Supplies the AppEnvironment service, registered through AutoRegister, from global app objects.
 */
package app.service;

import android.app.Application;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.gateway.AmGateway;
import app.router.spi.AppEnvironment;
import app.factories.annotation.AutoRegister;

/**
 * 应用基础配置实现
 */
@AutoRegister(AppEnvironment.class)
public class AppInfoService implements AppEnvironment {

    @Override
    public String getAppKey() {
        // The app key returned is the gateway's app version string, not a separate key.
        return AmGateway.getInstance().getAppVersion();
    }

    @Override
    public Application getApplication() {
        return CFGlobalApplicationInitDelegate.getAppContext();
    }
}
