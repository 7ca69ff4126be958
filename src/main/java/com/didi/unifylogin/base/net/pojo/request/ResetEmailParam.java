/*
 * Collects six String fields for an email change through chained setters, each of which assigns
 * one field and returns the same instance. No setter validates its input, and any field never set
 * stays null.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a ResetEmail; written as JSON under its field names.
 */
public class ResetEmailParam extends BaseParam {
    public String cell;
    /**
     * email and newEmail are stored separately and nothing here compares them, so equal values
     * pass through unchanged.
     */
    public String email;
    /**
     * emailCode and verifyCode are likewise two distinct fields, and each setter fills only its
     * own.
     */
    public String emailCode;
    public String newEmail;
    public String token;
    public String verifyCode;

    public ResetEmailParam() {
        super();
    }

    public ResetEmailParam(Context context) {
        super(context);
    }

    public ResetEmailParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ResetEmailParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ResetEmailParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public ResetEmailParam setEmail(String value) {
        this.email = value;
        return this;
    }

    public ResetEmailParam setEmailCode(String value) {
        this.emailCode = value;
        return this;
    }

    public ResetEmailParam setNewEmail(String value) {
        this.newEmail = value;
        return this;
    }

    public ResetEmailParam setToken(String value) {
        this.token = value;
        return this;
    }

    public ResetEmailParam setVerifyCode(String value) {
        this.verifyCode = value;
        return this;
    }
}
