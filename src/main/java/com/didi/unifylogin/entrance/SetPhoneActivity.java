/*
 * Opens in the pre-set-cell state. The stored number goes into the messenger twice, as the current
 * cell and as the old phone being replaced. The flow's end runs SetPhoneRunnable with RESULT_OK
 * instead of finishing here. A cancel goes to the registered scan listener, when there is one.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import app.login.biz.SetPhoneRunnable;
import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

/**
 * Change the phone number: a code to the new number, then the change.
 */
public class SetPhoneActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_PRE_SET_CELL;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_SET_PHONE;
    }

    @Override
    public void onFlowStart() {
        // Both fields come from the same stored cell and are set before super.onFlowStart, so the
        // first screen sees them.
        messenger.setCell(LoginStore.getInstance().getCell());
        messenger.setOldPhone(LoginStore.getInstance().getCell());
        super.onFlowStart();
    }

    @Override
    public void onFlowEnd() {
        new SetPhoneRunnable(this, Activity.RESULT_OK).run();
    }

    @Override
    public void onCancel() {
        // Without a scan listener, a cancel goes unreported.
        if (LoginListenerRegistry.getScanListener() != null) {
            LoginListenerRegistry.getScanListener().onCancel();
        }
    }
}
