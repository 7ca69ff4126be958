/*
 * Carries idList, role and ticket for one call. Each setter assigns its field and returns this so
 * calls chain, and unset fields stay null or, for role, 0.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a LoginAction; written as JSON under its field names.
 */
public class LoginActionParam extends BaseParam {
    public Object idList;
    public int role;
    public String ticket;

    public LoginActionParam() {
        super();
    }

    public LoginActionParam(Context context) {
        super(context);
    }

    public LoginActionParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public LoginActionParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    /**
     * Stores the given reference as is, so an object changed after this call changes what the
     * request holds.
     */
    public LoginActionParam setIdList(Object value) {
        this.idList = value;
        return this;
    }

    public LoginActionParam setRole(int value) {
        this.role = value;
        return this;
    }

    public LoginActionParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
