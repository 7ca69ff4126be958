package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a RefreshTicket; written as JSON under its field names.
 */
public class RefreshTicketParam extends BaseParam {
    public String ticket;

    public RefreshTicketParam() {
        super();
    }

    public RefreshTicketParam(Context context) {
        super(context);
    }

    public RefreshTicketParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public RefreshTicketParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public RefreshTicketParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
