package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a CountryRequse; written as JSON under its field names.
 */
public class CountryRequseParam extends BaseParam {

    public CountryRequseParam() {
        super();
    }

    public CountryRequseParam(Context context) {
        super(context);
    }

    public CountryRequseParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public CountryRequseParam(Context context, LoginScene scene) {
        super(context, scene);
    }
}
