package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SignOff; written as JSON under its field names.
 */
public class SignOffParam extends BaseParam {
    public String reason;
    public String ticket;

    public SignOffParam() {
        super();
    }

    public SignOffParam(Context context) {
        super(context);
    }

    public SignOffParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SignOffParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SignOffParam setReason(String value) {
        this.reason = value;
        return this;
    }

    public SignOffParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
