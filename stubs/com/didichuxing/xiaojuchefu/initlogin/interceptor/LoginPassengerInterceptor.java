/*
 * Stand-in for the sign-in entrance's interceptor (the entrance library can't be had): the app's
 * session task (LoginSessionTask) runs on each finished sign-in, storing the app's copy of the
 * account and then letting the sign-in screen close. Each sign-in also gets the entrance's handler
 * that clears that copy at its logout (LoginSuccessHandler, which removes itself once run).
 */
package com.didichuxing.xiaojuchefu.initlogin.interceptor;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;

import app.login.entrance.LoginSuccessHandler;
import app.login.entrance.session.LoginSessionTask;
import login.api.LoginManager;

public class LoginPassengerInterceptor implements LoginListeners.LoginInterceptor {

    private final CubePassportEntrance entrance;

    public LoginPassengerInterceptor(CubePassportEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void interceptLogin(LoginListeners.InterceptLoginListener listener) {
        LoginManager.getListeners().addListener(new LoginSuccessHandler(entrance));
        new LoginSessionTask(this, listener).run();
    }
}
