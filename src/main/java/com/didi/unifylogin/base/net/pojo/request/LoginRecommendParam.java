package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a LoginRecommend; written as JSON under its field names.
 */
public class LoginRecommendParam extends BaseParam {

    public LoginRecommendParam() {
        super();
    }

    public LoginRecommendParam(Context context) {
        super(context);
    }

    public LoginRecommendParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public LoginRecommendParam(Context context, LoginScene scene) {
        super(context, scene);
    }
}
