package com.didichuxing.xiaojuchefu.initlogin;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.LoginPassengerInterceptor;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.login.entrance.EntranceEnvironment;
import app.login.entrance.FaceCheckAuthListener;
import app.login.entrance.LoginSuccessHandler;
import app.login.entrance.PassportUiConfig;
import app.login.listener.LoginListenerRegistry;
import app.login.platform.LoginPlatform;
import login.api.LoginManager;
import login.api.LoginSettingsImpl;

/**
 * Sets sign-in up when the app starts: the account a former run left signed in, the server
 * environment, the branding of the sign-in screens, the interceptor that stores the app's copy of
 * the account on sign-in and the handler that clears it on logout, the face check that sign-in
 * asks for.
 */
public class CubePassportEntrance extends BaseApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {
        super.onCreate(application, intent);
        LoginManager.getInstance().init(application);
        LoginPlatform.setEnvironmentProvider(new EntranceEnvironment(this));
        LoginSettingsImpl.addGlobalListener(new PassportUiConfig(this));
        LoginManager.getListeners().addListener(new LoginSuccessHandler(this));
        LoginListenerRegistry.setInterceptor(new LoginPassengerInterceptor(this));
        LoginListenerRegistry.setAuthListener(new FaceCheckAuthListener(application));
    }
}
