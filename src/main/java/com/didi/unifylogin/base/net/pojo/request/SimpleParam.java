package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a Simple; written as JSON under its field names.
 */
public class SimpleParam extends BaseParam {
    public String token;

    public SimpleParam() {
        super();
    }

    public SimpleParam(Context context) {
        super(context);
    }

    public SimpleParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SimpleParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SimpleParam setToken(String value) {
        this.token = value;
        return this;
    }
}
