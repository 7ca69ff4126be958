/*
 * Holds the fields of a forgotten-password request as public, mutable state on top of whatever
 * BaseParam sets up in the chosen constructor. A caller builds one, then chains setters, since
 * each assigns one field and returns the same instance. Nothing is checked or converted on the way
 * in, so null, empty or repeated values are stored as given. Fields never set keep Java defaults:
 * null for the String and Object fields, 0 for the int fields.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a ForgetPassword; written as JSON under its field names.
 */
public class ForgetPasswordParam extends BaseParam {
    public String captchaCode;
    public String cell;
    public String countryCode;
    /**
     * Unset, countryId stays 0, and the setter stores any int, negatives included.
     */
    public int countryId;
    public String email;
    /**
     * encryptType is a bare int with no range check here, and when unset it reads 0, which cannot
     * be told apart from an explicit 0.
     */
    public int encryptType;
    /**
     * idList and supportList are typed Object, so the compiler allows any value. Each setter
     * stores the caller's reference itself, so later changes to that object show through in the
     * request.
     */
    public Object idList;
    public String idNumber;
    public String lastName;
    public String name;
    public String password;
    public String phone;
    public int role;
    public String sessionId;
    public Object supportList;
    public String ticket;
    public String token;
    public String verifyCode;

    /**
     * All four constructors pass straight to the matching BaseParam constructor and add no setup
     * of their own.
     */
    public ForgetPasswordParam() {
        super();
    }

    public ForgetPasswordParam(Context context) {
        super(context);
    }

    public ForgetPasswordParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public ForgetPasswordParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public ForgetPasswordParam setCaptchaCode(String value) {
        this.captchaCode = value;
        return this;
    }

    public ForgetPasswordParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public ForgetPasswordParam setCountryCode(String value) {
        this.countryCode = value;
        return this;
    }

    public ForgetPasswordParam setCountryId(int value) {
        this.countryId = value;
        return this;
    }

    public ForgetPasswordParam setEmail(String value) {
        this.email = value;
        return this;
    }

    public ForgetPasswordParam setEncryptType(int value) {
        this.encryptType = value;
        return this;
    }

    public ForgetPasswordParam setIdList(Object value) {
        this.idList = value;
        return this;
    }

    public ForgetPasswordParam setIdNumber(String value) {
        this.idNumber = value;
        return this;
    }

    public ForgetPasswordParam setLastName(String value) {
        this.lastName = value;
        return this;
    }

    public ForgetPasswordParam setName(String value) {
        this.name = value;
        return this;
    }

    public ForgetPasswordParam setPassword(String value) {
        this.password = value;
        return this;
    }

    public ForgetPasswordParam setPhone(String value) {
        this.phone = value;
        return this;
    }

    public ForgetPasswordParam setRole(int value) {
        this.role = value;
        return this;
    }

    public ForgetPasswordParam setSessionId(String value) {
        this.sessionId = value;
        return this;
    }

    public ForgetPasswordParam setSupportList(Object value) {
        this.supportList = value;
        return this;
    }

    public ForgetPasswordParam setTicket(String value) {
        this.ticket = value;
        return this;
    }

    public ForgetPasswordParam setToken(String value) {
        this.token = value;
        return this;
    }

    public ForgetPasswordParam setVerifyCode(String value) {
        this.verifyCode = value;
        return this;
    }
}
