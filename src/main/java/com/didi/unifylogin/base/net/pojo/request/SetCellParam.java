/*
 * Holds the widest field set of these requests: old and new cell values, country data,
 * verification flags and identifiers. All fields are public and are filled by chained setters that
 * each assign one field and return the same instance. Nothing is validated or cross-checked, so
 * cell, oldCell and newCell may be set in any combination. Unset fields keep Java defaults: null
 * for String and Object, 0 for int, and false for boolean.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SetCell; written as JSON under its field names.
 */
public class SetCellParam extends BaseParam {
    public String cell;
    /**
     * code is typed Object while newCode is a String, so the two take values of different kinds.
     * setCode stores the caller's reference itself.
     */
    public Object code;
    public int codeType;
    /**
     * The four boolean fields (confirmed, force, needVerify, verified) start false, so only a
     * setter call with true changes what they carry.
     */
    public boolean confirmed;
    public String countryCode;
    /**
     * countryId, codeType and role are ints with no range check, and an unset one reads 0, the
     * same as an explicit 0.
     */
    public int countryId;
    public String email;
    public String faceToken;
    public boolean force;
    public String name;
    public boolean needVerify;
    public String newCell;
    public String newCode;
    public int newCountryId;
    /**
     * oldCell and newCell are kept apart from cell, and each setter touches only its own field.
     */
    public String oldCell;
    public int role;
    public String sessionId;
    public String ticket;
    public String title;
    public String token;
    public boolean verified;

    public SetCellParam() {
        super();
    }

    public SetCellParam(Context context) {
        super(context);
    }

    public SetCellParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SetCellParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SetCellParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public SetCellParam setCode(Object value) {
        this.code = value;
        return this;
    }

    public SetCellParam setCodeType(int value) {
        this.codeType = value;
        return this;
    }

    public SetCellParam setConfirmed(boolean value) {
        this.confirmed = value;
        return this;
    }

    public SetCellParam setCountryCode(String value) {
        this.countryCode = value;
        return this;
    }

    public SetCellParam setCountryId(int value) {
        this.countryId = value;
        return this;
    }

    public SetCellParam setEmail(String value) {
        this.email = value;
        return this;
    }

    public SetCellParam setFaceToken(String value) {
        this.faceToken = value;
        return this;
    }

    public SetCellParam setForce(boolean value) {
        this.force = value;
        return this;
    }

    public SetCellParam setName(String value) {
        this.name = value;
        return this;
    }

    public SetCellParam setNeedVerify(boolean value) {
        this.needVerify = value;
        return this;
    }

    public SetCellParam setNewCell(String value) {
        this.newCell = value;
        return this;
    }

    public SetCellParam setNewCode(String value) {
        this.newCode = value;
        return this;
    }

    public SetCellParam setOldCell(String value) {
        this.oldCell = value;
        return this;
    }

    public SetCellParam setRole(int value) {
        this.role = value;
        return this;
    }

    public SetCellParam setSessionId(String value) {
        this.sessionId = value;
        return this;
    }

    public SetCellParam setTicket(String value) {
        this.ticket = value;
        return this;
    }

    public SetCellParam setTitle(String value) {
        this.title = value;
        return this;
    }

    public SetCellParam setToken(String value) {
        this.token = value;
        return this;
    }

    public SetCellParam setVerified(boolean value) {
        this.verified = value;
        return this;
    }
}
