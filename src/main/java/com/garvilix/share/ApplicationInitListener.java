/*
 * When the application is created, this builds a WeChat API object for the application context and
 * registers the app id with it. Registering here, before any share call, means later WeChat
 * requests go through an already registered API. The other lifecycle hooks are empty, initPriority
 * reports 100 and debugOnly returns false.
 */
package com.garvilix.share;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.factories.annotation.AutoRegister;

/**
 * 组件加载器
 *
 */
@AutoRegister(IApplicationDelegate.class)
public class ApplicationInitListener implements IApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {
        IWXAPI weixinAPI = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true);
        weixinAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory() {

    }

    @Override
    public int initPriority() {
        return 100;
    }

    @Override
    public boolean debugOnly() {
        return false;
    }
}
