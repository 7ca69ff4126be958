package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a VerifyCode; written as JSON under its field names.
 */
public class VerifyCodeParam extends BaseParam {
    public String cell;
    public String countryCode;

    public VerifyCodeParam() {
        super();
    }

    public VerifyCodeParam(Context context) {
        super(context);
    }

    public VerifyCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyCodeParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public VerifyCodeParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public VerifyCodeParam setCountryCode(String value) {
        this.countryCode = value;
        return this;
    }
}
