/*
 * Carries cell, password, an encryption mode and login types for a password sign-in, each set
 * through a chained setter that returns this.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SignInByPassword; written as JSON under its field names.
 */
public class SignInByPasswordParam extends BaseParam {
    public String cell;
    /**
     * encryptMode is an int with no range check, and when unset it reads 0, the same as an
     * explicit 0.
     */
    public int encryptMode;
    /**
     * loginTypes is typed Object, so any value is accepted and stored by reference.
     */
    public Object loginTypes;
    public String password;

    public SignInByPasswordParam() {
        super();
    }

    public SignInByPasswordParam(Context context) {
        super(context);
    }

    public SignInByPasswordParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SignInByPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SignInByPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public SignInByPasswordParam setEncryptMode(int value) {
        this.encryptMode = value;
        return this;
    }

    public SignInByPasswordParam setLoginTypes(Object value) {
        this.loginTypes = value;
        return this;
    }

    public SignInByPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }
}
