package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a LoginStat; written as JSON under its field names.
 */
public class LoginStatParam extends BaseParam {
    public Object statData;
    public String statType;

    public LoginStatParam() {
        super();
    }

    public LoginStatParam(Context context) {
        super(context);
    }

    public LoginStatParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public LoginStatParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public LoginStatParam setStatData(Object value) {
        this.statData = value;
        return this;
    }

    public LoginStatParam setStatType(String value) {
        this.statType = value;
        return this;
    }
}
