/*
 * Stand-in for the sign-in SDK's scenes (the SDK itself can't be had): what a sign-in or account
 * flow is for, with the number the requests carry.
 */
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_UNDEFINED(0),
    SCENE_LOGIN(1),
    SCENE_CODE_LOGIN(2),
    SCENE_PWD_LOGIN(3),
    SCENE_FACE_LOGIN(4),
    SCENE_THIRD_LOGIN(5),
    SCENE_THIRD_ONE_BIND_LOGIN(6),
    SCENE_CERTIFICATION_LOGIN(7),
    SCENE_FORGETPWD(8),
    SCENE_RESET_PWD(9),
    SCENE_RETRIEVE(10),
    SCENE_SET_PHONE(11),
    SCENE_CHANGE_PHONE_WITH_CODE(12),
    SCENE_RESET_EMAIL(13),
    SCENE_CANCEL(14),
    SCENE_LOGINOUT(15);

    private final int code;

    LoginScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getSceneNum() {
        return code;
    }

    public String getSceneName() {
        return name();
    }
}
