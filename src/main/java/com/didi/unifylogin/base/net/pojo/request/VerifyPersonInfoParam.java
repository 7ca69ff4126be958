/*
 * Holds the fields of a person check on top of what BaseParam holds: the phone, a credential, a
 * session id, a token and an int verify type. Each constructor only hands the context and scene to
 * BaseParam. Each setter stores its value and returns this, so calls chain. String fields left
 * unset stay null.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a VerifyPersonInfo; written as JSON under its field names.
 */
public class VerifyPersonInfoParam extends BaseParam {
    public String cell;
    public String credential;
    public String sessionId;
    public String token;
    /**
     * An int, so it reads 0 unless setVerifyType is called.
     */
    public int verifyType;

    public VerifyPersonInfoParam() {
        super();
    }

    public VerifyPersonInfoParam(Context context) {
        super(context);
    }

    public VerifyPersonInfoParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyPersonInfoParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public VerifyPersonInfoParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public VerifyPersonInfoParam setCredential(String value) {
        this.credential = value;
        return this;
    }

    public VerifyPersonInfoParam setSessionId(String value) {
        this.sessionId = value;
        return this;
    }

    public VerifyPersonInfoParam setToken(String value) {
        this.token = value;
        return this;
    }

    public VerifyPersonInfoParam setVerifyType(int value) {
        this.verifyType = value;
        return this;
    }
}
