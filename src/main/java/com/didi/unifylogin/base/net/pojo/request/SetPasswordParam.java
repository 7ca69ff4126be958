/*
 * Holds cell, password, ticket and an encryption marker for a password-setting request, each set
 * through a chained setter that returns the same instance.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SetPassword; written as JSON under its field names.
 */
public class SetPasswordParam extends BaseParam {
    public String cell;
    /**
     * encrypted is typed Object, so it accepts a value of any type, and when unset it is null
     * rather than false.
     */
    public Object encrypted;
    /**
     * password is stored exactly as passed, with no hashing or trimming done in this class.
     */
    public String password;
    public String ticket;

    public SetPasswordParam() {
        super();
    }

    public SetPasswordParam(Context context) {
        super(context);
    }

    public SetPasswordParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SetPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SetPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public SetPasswordParam setEncrypted(Object value) {
        this.encrypted = value;
        return this;
    }

    public SetPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }

    public SetPasswordParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
