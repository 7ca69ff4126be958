package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a GetAuthList; written as JSON under its field names.
 */
public class GetAuthListParam extends BaseParam {
    public String ticket;

    public GetAuthListParam() {
        super();
    }

    public GetAuthListParam(Context context) {
        super(context);
    }

    public GetAuthListParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public GetAuthListParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetAuthListParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
