/*
 * Gathers a password reset's values in public fields, filled by chained setters that each return
 * this. The constructors defer wholly to BaseParam and add nothing.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a ResetPassword; written as JSON under its field names.
 */
public class ResetPasswordParam extends BaseParam {
    public String cell;
    /**
     * password and confirmPassword are kept side by side with no comparison here, so a mismatch
     * between them is not caught by this class.
     */
    public String confirmPassword;
    /**
     * encryptFlag is typed Object, so any value, including null, is accepted, and it stays null if
     * never set.
     */
    public Object encryptFlag;
    public String password;
    public String token;

    public ResetPasswordParam() {
        super();
    }

    public ResetPasswordParam(Context context) {
        super(context);
    }

    public ResetPasswordParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ResetPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ResetPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public ResetPasswordParam setConfirmPassword(String value) {
        this.confirmPassword = value;
        return this;
    }

    public ResetPasswordParam setEncryptFlag(Object value) {
        this.encryptFlag = value;
        return this;
    }

    public ResetPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }

    public ResetPasswordParam setToken(String value) {
        this.token = value;
        return this;
    }
}
