/*
 * Starts the account-deletion flow in its own state and scene, with the stored phone number in the
 * messenger. At the flow's end it hands over to CancelActivityRunnable with RESULT_OK instead of
 * finishing itself. A cancel goes to the registered one-key listener, if there is one.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import app.login.biz.CancelActivityRunnable;
import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

/**
 * Delete the account: what deleting means, then the confirmation.
 */
public class CancelActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_CANCEL;
    }

    @Override
    public void onFlowStart() {
        // Set before super.onFlowStart, so the flow's first screen already finds the stored number
        // in the messenger.
        messenger.setCell(LoginStore.getInstance().getCell());
        super.onFlowStart();
    }

    @Override
    public void onFlowEnd() {
        new CancelActivityRunnable(this, Activity.RESULT_OK).run();
    }

    @Override
    public void onCancel() {
        // When no one-key listener is registered, a cancel is reported to no one.
        if (LoginListenerRegistry.getOnekeyListener() != null) {
            LoginListenerRegistry.getOnekeyListener().onCancel();
        }
    }
}
