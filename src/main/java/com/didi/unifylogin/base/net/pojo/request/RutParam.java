/*
 * Holds a ticket, type and password for one request, set through setters that return this so calls
 * can chain.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a Rut; written as JSON under its field names.
 */
public class RutParam extends BaseParam {
    public String password;
    /**
     * passwordEncrypt is a plain int with no range check. When unset it reads 0, the same as an
     * explicit 0, so a caller that depends on another value has to set it.
     */
    public int passwordEncrypt;
    public String ticket;
    public String type;

    public RutParam() {
        super();
    }

    public RutParam(Context context) {
        super(context);
    }

    public RutParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public RutParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public RutParam setPassword(String value) {
        this.password = value;
        return this;
    }

    public RutParam setPasswordEncrypt(int value) {
        this.passwordEncrypt = value;
        return this;
    }

    public RutParam setTicket(String value) {
        this.ticket = value;
        return this;
    }

    public RutParam setType(String value) {
        this.type = value;
        return this;
    }
}
