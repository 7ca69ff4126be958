/*
 * Ordinal-to-case table: SCENE_FORGETPWD is 1, SCENE_RESET_PWD is 2, others 0.
 */
package app.login.ui.handler;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * Switch table over LoginScene ordinals.
 */
public class PasswordSceneSwitchMap {
    public static final int[] $SwitchMap$com$didi$unifylogin$base$net$LoginScene = new int[LoginScene.values().length];

    static {
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_FORGETPWD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each constant has its own try, so a missing one does not stop the next from being set.
        try {
            $SwitchMap$com$didi$unifylogin$base$net$LoginScene[LoginScene.SCENE_RESET_PWD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
