package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a GetCaptcha; written as JSON under its field names.
 */
public class GetCaptchaParam extends BaseParam {
    public String cell;

    public GetCaptchaParam() {
        super();
    }

    public GetCaptchaParam(Context context) {
        super(context);
    }

    public GetCaptchaParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public GetCaptchaParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetCaptchaParam setCell(String value) {
        this.cell = value;
        return this;
    }
}
