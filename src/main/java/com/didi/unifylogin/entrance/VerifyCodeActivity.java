/*
 * Opens on the code screen for the phone-change-with-code scene. The number from LoginCellHelper
 * is used as both the cell and the new cell. The flow's end tells the registered captcha listener
 * of success and then finishes with RESULT_OK, and a cancel goes to the same listener. With no
 * listener registered, both pass silently.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import app.login.listener.LoginListenerRegistry;
import login.api.LoginCellHelper;

/**
 * Check a code sent to a given phone number for a caller (LoginAction goToVerifyCode).
 */
public class VerifyCodeActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CODE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_CHANGE_PHONE_WITH_CODE;
    }

    @Override
    public void onFlowStart() {
        // Read from LoginCellHelper twice and set before super.onFlowStart, so the code screen has
        // the number the code goes to.
        messenger.setCell(LoginCellHelper.getCell());
        messenger.setNewCell(LoginCellHelper.getCell());
        super.onFlowStart();
    }

    @Override
    public void onFlowEnd() {
        if (LoginListenerRegistry.getCaptchaListener() != null) {
            // The listener is told before finishWithResult, while the activity is still open.
            LoginListenerRegistry.getCaptchaListener().onSuccess(this);
        }
        finishWithResult(Activity.RESULT_OK, messenger);
    }

    @Override
    public void onCancel() {
        if (LoginListenerRegistry.getCaptchaListener() != null) {
            LoginListenerRegistry.getCaptchaListener().onCancel();
        }
    }
}
