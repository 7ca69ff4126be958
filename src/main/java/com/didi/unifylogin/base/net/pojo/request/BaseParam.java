package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * What every sign-in request carries: the scene it is made for.
 */
public class BaseParam implements Serializable {
    public int scene;

    public BaseParam() {
    }

    public BaseParam(Context context) {
        this(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
    }

    public BaseParam(Context context, int sceneNum) {
        this.scene = sceneNum;
    }

    public BaseParam(Context context, LoginScene loginScene) {
        this(context, loginScene == null ? LoginScene.SCENE_UNDEFINED.getSceneNum() : loginScene.getSceneNum());
    }
}
