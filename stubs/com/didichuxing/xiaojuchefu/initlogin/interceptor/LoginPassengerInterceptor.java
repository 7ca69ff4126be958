/*
 * Stand-in for the sign-in entrance's interceptor (the entrance library can't be had): the app's
 * session task (LoginSessionTask) runs on each finished sign-in, storing the app's copy of the
 * account and then letting the sign-in screen close.
 */
package com.didichuxing.xiaojuchefu.initlogin.interceptor;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.entrance.session.LoginSessionTask;

public class LoginPassengerInterceptor implements LoginListeners.LoginInterceptor {

    @Override
    public void interceptLogin(LoginListeners.InterceptLoginListener listener) {
        new LoginSessionTask(this, listener).run();
    }
}
