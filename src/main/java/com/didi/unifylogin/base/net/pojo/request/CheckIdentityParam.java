/*
 * Carries the phone number, id number and name for one sign-in check. Each setter stores one field
 * and returns this for chaining, and the scene comes from BaseParam's constructors. An unset field
 * stays null and is left out of BaseParam.toParamMap.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a CheckIdentity; written as JSON under its field names.
 */
public class CheckIdentityParam extends BaseParam {
    public String cell;
    public String idNo;
    public String name;

    /**
     * The no-argument constructor leaves scene at 0 rather than SCENE_UNDEFINED's number.
     */
    public CheckIdentityParam() {
        super();
    }

    public CheckIdentityParam(Context context) {
        super(context);
    }

    public CheckIdentityParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public CheckIdentityParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public CheckIdentityParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public CheckIdentityParam setIdNo(String value) {
        this.idNo = value;
        return this;
    }

    public CheckIdentityParam setName(String value) {
        this.name = value;
        return this;
    }
}
