package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a VerifyCaptcha; written as JSON under its field names.
 */
public class VerifyCaptchaParam extends BaseParam {
    public String captchaCode;
    public String cell;

    public VerifyCaptchaParam() {
        super();
    }

    public VerifyCaptchaParam(Context context) {
        super(context);
    }

    public VerifyCaptchaParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyCaptchaParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public VerifyCaptchaParam setCaptchaCode(String value) {
        this.captchaCode = value;
        return this;
    }

    public VerifyCaptchaParam setCell(String value) {
        this.cell = value;
        return this;
    }
}
