package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a VerifyInfo; written as JSON under its field names.
 */
public class VerifyInfoParam extends BaseParam {

    public VerifyInfoParam() {
        super();
    }

    public VerifyInfoParam(Context context) {
        super(context);
    }

    public VerifyInfoParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public VerifyInfoParam(Context context, LoginScene scene) {
        super(context, scene);
    }
}
