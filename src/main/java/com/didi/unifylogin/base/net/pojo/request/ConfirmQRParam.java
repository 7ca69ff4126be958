package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a ConfirmQR; written as JSON under its field names.
 */
public class ConfirmQRParam extends BaseParam {
    public String cell;
    public String token;

    public ConfirmQRParam() {
        super();
    }

    public ConfirmQRParam(Context context) {
        super(context);
    }

    public ConfirmQRParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ConfirmQRParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ConfirmQRParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public ConfirmQRParam setToken(String value) {
        this.token = value;
        return this;
    }
}
