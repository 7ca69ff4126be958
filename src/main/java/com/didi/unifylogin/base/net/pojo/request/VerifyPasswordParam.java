/*
 * Holds the fields of a password check on top of what BaseParam holds: the phone, the password
 * with a flag for how it is encrypted, and a ticket. Each constructor only hands the context and
 * scene to BaseParam. Each setter stores its value and returns this, so a request is built in one
 * chain, e.g. new VerifyPasswordParam(ctx, scene).setCell(c).setPassword(p).
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a VerifyPassword; written as JSON under its field names.
 */
public class VerifyPasswordParam extends BaseParam {
    public String cell;
    public String password;
    /**
     * An int, so it reads 0 unless setPasswordEncrypt is called.
     */
    public int passwordEncrypt;
    public String ticket;

    public VerifyPasswordParam() {
        super();
    }

    public VerifyPasswordParam(Context context) {
        super(context);
    }

    public VerifyPasswordParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public VerifyPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public VerifyPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }

    public VerifyPasswordParam setPasswordEncrypt(int value) {
        this.passwordEncrypt = value;
        return this;
    }

    public VerifyPasswordParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
