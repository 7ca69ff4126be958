/*
 * Carries the fields of one sign-in request. A constructor sets the scene through BaseParam, and
 * each setter stores one field and returns this, so a request is built in a single chain.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a Auth; written as JSON under its field names.
 */
public class AuthParam extends BaseParam {
    /**
     * action, channel and idList are typed Object. In BaseParam.toParamMap a number or string
     * becomes its plain text and a list or object becomes its JSON text, so an idList of [1, 2]
     * becomes "[1,2]".
     */
    public Object action;
    public String authToken;
    public Object channel;
    public Object idList;
    /**
     * Being an int, role is always written, as 0 when never set, whereas an unset String field is
     * left out.
     */
    public int role;
    public String ticket;

    public AuthParam() {
        super();
    }

    public AuthParam(Context context) {
        super(context);
    }

    public AuthParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public AuthParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public AuthParam setAction(Object value) {
        this.action = value;
        return this;
    }

    public AuthParam setAuthToken(String value) {
        this.authToken = value;
        return this;
    }

    public AuthParam setChannel(Object value) {
        this.channel = value;
        return this;
    }

    public AuthParam setIdList(Object value) {
        this.idList = value;
        return this;
    }

    public AuthParam setRole(int value) {
        this.role = value;
        return this;
    }

    public AuthParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
