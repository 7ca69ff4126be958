/*
 * Array from LoginScene ordinal to case number for six scenes: SCENE_SET_PHONE 1, SCENE_FORGETPWD
 * 2, SCENE_CANCEL 3, SCENE_RESET_EMAIL 4, SCENE_CHANGE_PHONE_WITH_CODE 5, SCENE_FACE_LOGIN 6.
 */
package app.login.ui.handler;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * Switch table over LoginScene ordinals.
 */
public class VerifySceneSwitchMap {
    /**
     * Sized from values().length so every ordinal has a slot; unlisted scenes read 0, which
     * matches none of the case numbers 1 to 6.
     */
    public static final int[] $SwitchMap$com$didi$unifylogin$base$net$LoginScene = new int[LoginScene.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent at run time leaves its slot at
        // 0 and the rest still load.
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_SET_PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_FORGETPWD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_RESET_EMAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_CHANGE_PHONE_WITH_CODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_FACE_LOGIN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
