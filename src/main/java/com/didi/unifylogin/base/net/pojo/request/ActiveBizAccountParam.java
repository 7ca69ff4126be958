/*
 * Holds the two fields of one sign-in request, set through chained setters that each return this,
 * e.g. new ActiveBizAccountParam(context, scene).setTicket(t).setBizType(b). The constructors only
 * pass the scene on to BaseParam, whose toParamMap turns these fields into text.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a ActiveBizAccount; written as JSON under its field names.
 */
public class ActiveBizAccountParam extends BaseParam {
    /**
     * Typed Object, so any value Gson can write is accepted; a list or object becomes its JSON
     * text in toParamMap.
     */
    public Object bizType;
    public String ticket;

    public ActiveBizAccountParam() {
        super();
    }

    public ActiveBizAccountParam(Context context) {
        super(context);
    }

    public ActiveBizAccountParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ActiveBizAccountParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ActiveBizAccountParam setBizType(Object value) {
        this.bizType = value;
        return this;
    }

    public ActiveBizAccountParam setTicket(String value) {
        this.ticket = value;
        return this;
    }
}
