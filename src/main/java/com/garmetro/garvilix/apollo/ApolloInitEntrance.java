/*
 * Registers itself as an application startup delegate and, when the application is created,
 * prepares the Apollo toggle library. onCreate subscribes the instance to EventBus, turns Apollo
 * debug off and runs initApollo. initApollo installs the logger, the config provider and the
 * extra-params appender, then flushes and reloads toggles. onLoginLogoutMessage recreates the
 * provider and appender after a login and reloads toggles on every login or logout event.
 */
package com.garmetro.garvilix.apollo;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import apollo.core.Apollo;
import app.factories.annotation.AutoRegister;
import app.config4.ConfigProvider;
import app.config4.ExtraParamsAppender;
import app.config4.LogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@AutoRegister(IApplicationDelegate.class)
public class ApolloInitEntrance implements IApplicationDelegate {
    @Override
    public void onCreate(Application application, Intent intent) {
        //注册登录监听
        try {
            // EventBus throws if the same object is registered twice, and the empty catch swallows
            // that, so a repeated onCreate still reaches Apollo setup.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        Apollo.setDebug(false);
        initApollo(application);
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public int initPriority() {
        return 1000;
    }

    private void initApollo(Application application) {
        Apollo.logError("https://config.example/");
        Apollo.init(application);
        Apollo.removeToggle("garvilix");
        Apollo.setLogListener(new LogListener(this));
        // Provider and appender are installed before flush and reload, so the reload runs with
        // them in place.
        initUserInfoDelegate();
        Apollo.flush();
        Apollo.reloadToggles();
    }

    private void initUserInfoDelegate() {
        Apollo.setConfigProvider(new ConfigProvider(this));
        Apollo.setExtraParamsAppender(new ExtraParamsAppender(this));
    }

    @Subscribe
    public void onLoginLogoutMessage(EventMsgLoginLogout eventMsgLoginLogout) {
        if (eventMsgLoginLogout == null) {
            return;
        }
        if (eventMsgLoginLogout.login) {
            // A logout event skips this step and keeps the existing provider and appender, but
            // still reloads toggles below.
            initUserInfoDelegate();
        }
        Apollo.reloadToggles();
    }
}
