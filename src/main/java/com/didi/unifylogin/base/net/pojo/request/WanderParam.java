package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a Wander; written as JSON under its field names.
 */
public class WanderParam extends BaseParam {
    public String ticket;

    public WanderParam() {
        super();
    }

    public WanderParam(Context context) {
        super(context);
    }

    public WanderParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public WanderParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public WanderParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
