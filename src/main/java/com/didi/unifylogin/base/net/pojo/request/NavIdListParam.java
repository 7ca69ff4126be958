package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a NavIdList; written as JSON under its field names.
 */
public class NavIdListParam extends BaseParam {
    public String ticket;

    public NavIdListParam() {
        super();
    }

    public NavIdListParam(Context context) {
        super(context);
    }

    public NavIdListParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public NavIdListParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public NavIdListParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
