package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a GetIdentity; written as JSON under its field names.
 */
public class GetIdentityParam extends BaseParam {
    public String cell;
    public String email;

    public GetIdentityParam() {
        super();
    }

    public GetIdentityParam(Context context) {
        super(context);
    }

    public GetIdentityParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public GetIdentityParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetIdentityParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public GetIdentityParam setEmail(String value) {
        this.email = value;
        return this;
    }
}
