package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a DeleteAccount; written as JSON under its field names.
 */
public class DeleteAccountParam extends BaseParam {
    public String cell;
    public String token;

    public DeleteAccountParam() {
        super();
    }

    public DeleteAccountParam(Context context) {
        super(context);
    }

    public DeleteAccountParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public DeleteAccountParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public DeleteAccountParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public DeleteAccountParam setToken(String value) {
        this.token = value;
        return this;
    }
}
