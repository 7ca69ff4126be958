package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a GetAllBizStatus; written as JSON under its field names.
 */
public class GetAllBizStatusParam extends BaseParam {
    public String ticket;

    public GetAllBizStatusParam() {
        super();
    }

    public GetAllBizStatusParam(Context context) {
        super(context);
    }

    public GetAllBizStatusParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public GetAllBizStatusParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public GetAllBizStatusParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
