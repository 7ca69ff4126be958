/*
 * Opens in the pre-set-email state, with the stored cell and email copied into the messenger. At
 * the flow's end the upgrade listener, if one is registered, hears of the success before
 * finishWithResult runs with RESULT_OK.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

/**
 * Set or change the email of the account.
 */
public class SetEmailActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_PRE_SET_EMAIL;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_RESET_EMAIL;
    }

    @Override
    public void onFlowStart() {
        // Both values are copied before super.onFlowStart, so the first screen can read them.
        messenger.setCell(LoginStore.getInstance().getCell());
        messenger.setEmail(LoginStore.getInstance().getEmail());
        super.onFlowStart();
    }

    @Override
    public void onFlowEnd() {
        // The listener is told while the activity is still open, before finishWithResult; with no
        // listener the result is only set.
        if (LoginListenerRegistry.getUpgradeListener() != null) {
            LoginListenerRegistry.getUpgradeListener().onSuccess(this);
        }
        finishWithResult(Activity.RESULT_OK, messenger);
    }
}
