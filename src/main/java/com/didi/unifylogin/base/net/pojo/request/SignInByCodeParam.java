/*
 * Gathers the values for a code-based sign-in in public fields, set by chained setters that each
 * assign one field and return this. The constructors only forward to BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SignInByCode; written as JSON under its field names.
 */
public class SignInByCodeParam extends BaseParam {
    public String accountId;
    public String cell;
    /**
     * channels is typed Object, so any value is accepted and its reference is stored as is. It
     * stays null if never set.
     */
    public Object channels;
    /**
     * code is kept as a String, so leading zeros in a numeric code survive exactly as typed.
     */
    public String code;
    public String name;
    public String regionCode;
    /**
     * sessionId, like every String field here, stays null until its setter runs.
     */
    public String sessionId;

    public SignInByCodeParam() {
        super();
    }

    public SignInByCodeParam(Context context) {
        super(context);
    }

    public SignInByCodeParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SignInByCodeParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SignInByCodeParam setAccountId(String value) {
        this.accountId = value;
        return this;
    }

    public SignInByCodeParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public SignInByCodeParam setChannels(Object value) {
        this.channels = value;
        return this;
    }

    public SignInByCodeParam setCode(String value) {
        this.code = value;
        return this;
    }

    public SignInByCodeParam setName(String value) {
        this.name = value;
        return this;
    }

    public SignInByCodeParam setRegionCode(String value) {
        this.regionCode = value;
        return this;
    }

    public SignInByCodeParam setSessionId(String value) {
        this.sessionId = value;
        return this;
    }
}
