/*
 * Array from LoginScene ordinal to case number, sized to the enum's constant count.
 */
package app.login.ui.handler;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * Switch table over LoginScene ordinals.
 */
public class ForgetPwdSceneSwitchMap {
    public static final int[] $SwitchMap$com$didi$unifylogin$base$net$LoginScene = new int[LoginScene.values().length];

    static {
        try {
            // SCENE_FORGETPWD maps to 1; a NoSuchFieldError leaves every slot at 0.
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_FORGETPWD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
